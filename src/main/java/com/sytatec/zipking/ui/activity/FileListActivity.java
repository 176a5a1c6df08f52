/*
 * Shows a list of files chosen by the "type" extra and lets the user pick files to zip, open or
 * unzip them, browse folders and filter by name, with a banner ad above the list. loadFiles scans
 * on an RxJava io thread, stores the result in currentFiles and posts a message whose what code
 * tells mhandler which adapter to build. mhandler then sets the layout manager, attaches the
 * adapter and calls bindListeners, so adapter stays null until that message runs. In "allPath"
 * mode, pathDepth, pathSegments and cachedLists together act as a folder stack: item clicks push
 * onto it and back presses pop it. Text typed in the search box goes through SearchPresenter back
 * to getKeyword, which swaps a filtered list into the adapter.
 */
package com.sytatec.zipking.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.sytatec.zipking.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.zipking.BaseApplication;
import com.sytatec.zipking.R;
import com.sytatec.zipking.adapter.FileDetailAdapter;
import com.sytatec.zipking.adapter.ImageAdapter;
import com.sytatec.zipking.databinding.FileDetailBinding;
import com.sytatec.zipking.bean.FileChangeEvent;
import com.sytatec.zipking.search.SearchPresenter;
import com.sytatec.zipking.util.FileOpenUtils;
import com.sytatec.zipking.util.MediaQueryUtils;
import com.sytatec.zipking.util.StatusBarUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.LogUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Gets search keywords as a SearchPresenter.SearchCallback and banner events as a
 * UnifiedBannerADListener. Every view it touches comes from the FileDetailBinding supplied by
 * BaseActivity.
 */
public class FileListActivity extends BaseActivity<FileDetailBinding, BaseViewModel> implements SearchPresenter.SearchCallback, UnifiedBannerADListener {
    /**
     * Released in onDestroy when it is not null.
     */
    private UnifiedBannerView bannerView;

    /**
     * With addMode, the selection goes back through LiveDataBus instead of opening
     * ZipFileActivity. With fromUnzip, file clicks open UnzipActivity and the path-search button
     * is shown.
     */
    private boolean addMode, fromUnzip;
    private Intent intent;
    /**
     * fileType chooses both the scan and the adapter. startPath is the folder listed for "unzip"
     * and is stored under pathUpdateKey in allPath mode.
     */
    private String fileType, startPath, pathUpdateKey = "pathUpdate";
    /**
     * Stays null until mhandler builds it. getKeyword guards against null, and the back handlers
     * read from it.
     */
    private BaseQuickAdapter adapter = null;
    /**
     * Holds the raw listing from the latest scanFiles call, before the folder and hidden-name
     * filters are applied. getKeyword searches it when showSearch is false.
     */
    private List<File> fileList;
    /**
     * Holds the files the user has checked, in click order. It is cleared whenever the shown
     * folder changes.
     */
    private ArrayList<File> selectedFiles;
    /**
     * The list handed to the adapter. Each scan result replaces it before its message is posted.
     */
    private List<File> currentFiles;
    private SearchPresenter filePresenter;
    /**
     * Set from the "showSer" extra. It shows the search bar at start and makes getKeyword search
     * currentFiles instead of fileList.
     */
    private boolean showSearch;
    /**
     * Holds only the newest subscription. loadDirectory overwrites it, so onDestroy disposes only
     * the latest scan.
     */
    private Disposable disposable;
    /**
     * 监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString().trim();
            filePresenter.search(keyword);
        }
    };
    /**
     * Built while the Activity is constructed, so it uses that thread's looper. It gets codes 0 to
     * 7 from loadFiles and builds the matching adapter from currentFiles.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Image and video (codes 0 and 1) both use ImageAdapter and get the four-column
                // grid below.
                case 0://图片文件
                    adapter = new ImageAdapter(FileListActivity.this, R.layout.layout_item_image, currentFiles);
                    break;
                case 1://视频文件
                    adapter = new ImageAdapter(FileListActivity.this, R.layout.layout_item_image, currentFiles);
                    break;
                case 2://音频文件
                    adapter = new FileDetailAdapter(FileListActivity.this, "music", fromUnzip, R.layout.layout_item_file_detail, currentFiles);
                    break;
                case 3://文档文件
                    adapter = new FileDetailAdapter(FileListActivity.this, "text", fromUnzip, R.layout.layout_item_file_detail, currentFiles);
                    break;
                case 4://压缩文件
                    adapter = new FileDetailAdapter(FileListActivity.this, "zip", fromUnzip, R.layout.layout_item_file_detail, currentFiles);
                    break;
                case 5://Apk文件
                    adapter = new FileDetailAdapter(FileListActivity.this, "apk", fromUnzip, R.layout.layout_item_file_detail, currentFiles);
                    break;
                // Extracted files always pass true for fromUnzip, and the search icon takes the
                // place of the next button.
                case 6://解压的文件
                    adapter = new FileDetailAdapter(FileListActivity.this, "unzip", true, R.layout.layout_item_file_detail, currentFiles);
                    binding.tvNext.setVisibility(View.GONE);
                    binding.ivSearch.setVisibility(View.VISIBLE);
                    break;
                // Code 7 is the allPath folder listing, shown with FileDetailAdapter under the
                // "apk" tag.
                case 7:
                    adapter = new FileDetailAdapter(FileListActivity.this, "apk", fromUnzip, R.layout.layout_item_file_detail, currentFiles);
                    break;
            }

            // Only the "image" and "video" types get the grid. Every other type, "allPath"
            // included, gets a vertical list.
            if (!"image".equals(fileType) && !"video".equals(fileType)) {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(FileListActivity.this));
            } else {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(FileListActivity.this, 4));
            }
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(adapter);
            // The empty view is shown when the scan found zero files.
            View view = LayoutInflater.from(FileListActivity.this).inflate(R.layout.layout_empty_view, null, false);
            adapter.setEmptyView(view);
            // The listeners need a non-null adapter, so they are bound here, after the adapter
            // exists, and not in initData.
            bindListeners();
            // A keyword typed before this list arrived is applied to it now.
            if (binding.searchEd.length() > 0) {
                getKeyword(binding.searchEd.getText().toString().trim());
            }
        }
    };


    @Override
    public void onNoAD(AdError adError) {
        Toast.makeText(
                this,
                String.format(
                        Locale.getDefault(),
                        "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()),
                Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onADReceive() {
        Log.e("FileListActivity", "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.e("FileListActivity", "onADExposure");
    }

    @Override
    public void onADClosed() {
        // Collapses the banner container to a height of 1 pixel and keeps it in the layout.
        ViewGroup.LayoutParams layoutParams = binding.rlMain.getLayoutParams();
        layoutParams.height = 1;
        binding.rlMain.setLayoutParams(layoutParams);

        Log.e("FileListActivity", "onADClosed");
    }

    @Override
    public void onADClicked() {
        Log.e("FileListActivity", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.e("FileListActivity", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.e("FileListActivity", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.e("FileListActivity", "onADCloseOverlay");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy. onFileChange is the handler that receives
        // FileChangeEvent.
        EventBus.getDefault().register(this);//注册EventBus
        return R.layout.activity_file_detail;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();
        fileType = "image";
        if (getIntent() != null) {
            intent = getIntent();
            showSearch = getIntent().getBooleanExtra("showSer", false);
            fileType = getIntent().getStringExtra("type");
            startPath = getIntent().getStringExtra("path");
            fromUnzip = getIntent().getBooleanExtra("fromUnzipFragment", false);
            addMode = getIntent().getBooleanExtra("add", false);
        }

        // New empty lists are made here, so the scan callbacks and the next button start from
        // empty collections.
        selectedFiles = new ArrayList<>();
        fileList = new ArrayList<>();
        currentFiles = new ArrayList<>();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_FAFAFA), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The close button hides the button itself, the banner container and bannerLayout, when
        // that layout is not null.
        binding.ivCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.ivCloseAd.setVisibility(View.GONE);
                binding.rlMain.setVisibility(View.GONE);

                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        });

        ImmersionBar.with(this).reset().statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

        // In fromUnzip mode, the path-search button hides while the user drags and comes back when
        // scrolling stops. SCROLL_STATE_SETTLING leaves it as it is.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.log("newState--->", newState);
                if (fromUnzip) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        binding.searchFromPath.setVisibility(View.GONE);
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.searchFromPath.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.searchFromPath.setVisibility(View.GONE);
                }
            }
        });
        // Initial state of the path-search button, before any scroll event arrives.
        binding.searchFromPath.setVisibility(fromUnzip ? View.VISIBLE : View.GONE);

        binding.llSearch.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        binding.tvTitle.setVisibility(showSearch ? View.GONE : View.VISIBLE);
        binding.ivCancel.setVisibility(showSearch ? View.GONE : View.VISIBLE);

        // Starts the folder stack at depth 0, with the storage root plus "/" as the only segment.
        // The path text first shows just that root.
        if (fileType.contains("allPath")) {
            binding.pathH.setVisibility(View.VISIBLE);
            pathExtras.put(pathUpdateKey, startPath);
            pathSegments.add(Environment.getExternalStorageDirectory().toString() + "/");
            binding.tvCurDir.setText(buildPathText());
            binding.llSearch.setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.pathH.setVisibility(View.GONE);
        }

        // The presenter gets this thread's looper and reports results through getKeyword.
        filePresenter = new SearchPresenter(Looper.myLooper());
        filePresenter.setSearchCallback(this);
        binding.searchEd.addTextChangedListener(textWatcher);

        // The banner container is hidden for ad-free users.
        binding.bannerViewContainer.setVisibility(AdUtils.isAdFree() ? View.GONE : View.VISIBLE);

        loadFiles();
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, this shows a toast. In addMode it posts the list on the
                // "selectedFile" LiveDataBus channel and closes. Otherwise it opens
                // ZipFileActivity, named after the first selected file up to its first dot:
                // "notes.v2.txt" gives "notes".
                if (selectedFiles.size() > 0) {
                    if (addMode) {
                        LiveDataBus.get().with("selectedFile", ArrayList.class).postValue(selectedFiles);
                        finish();
                    } else {
                        String fileName = selectedFiles.get(0).getName();
                        String[] names = fileName.split("\\.");
                        Intent intent = new Intent(FileListActivity.this, ZipFileActivity.class);
                        intent.putExtra("data", selectedFiles);
                        intent.putExtra("file_name", names[0]);
                        startActivity(intent);
                        FileListActivity.this.finish();
                    }
                } else {
                    ToastUtils.show(getString(R.string.select_file_zip));
                }
            }
        });
        binding.searchFromPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new instance in allPath mode with fromUnzip set, so a file picked there
                // opens UnzipActivity.
                startActivity(new Intent(FileListActivity.this, FileListActivity.class).putExtra("type", "allPath").putExtra("fromUnzipFragment", true));
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as onBackPressed. The segment at index pathDepth is removed before
                // the decrement, because the segment index equals the depth. For example, at depth
                // 2 with [root, a/, b/], removing index 2 leaves [root, a/], the depth becomes 1,
                // and cachedLists[1] is shown again.
                if (pathDepth == 0) {
                    finish();
                } else {
                    if (selectedFiles.size() > 0) {
                        selectedFiles.clear();
                    }
                    pathSegments.remove(pathDepth);
                    binding.tvCurDir.setText(buildPathText());
                    pathDepth--;
                    adapter.setNewData(cachedLists.get(pathDepth));
                }
            }
        });

        // Matches the banner container's visibility to the ad-free state set above.
        if (AdUtils.isAdFree()) {
            binding.rlMain.setVisibility(View.GONE);
        } else {
            binding.rlMain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isShowBannerAd() {
        //显示banner广告
        return true;
    }

    @Override
    public boolean isShowNativeAd() {
        //不显示原生广告
        return false;
    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        //不显示激励广告
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDismissCall() {

    }

    /**
     * Every branch follows the same steps. It scans on the io thread and delivers on the main
     * thread. It hides the progress bar on both success and failure. On success it stores
     * currentFiles and posts a code. On failure it shows a retry toast. Only the image branch sets
     * the title here.
     */
    private void loadFiles() {
        if ("image".equals(fileType)) {       // 扫描图片资源
            binding.tvTitle.setText(getString(R.string.select_photo));
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> emitter) {
                    emitter.onSuccess(MediaQueryUtils.getImageFiles(FileListActivity.this));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public void run() {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }).subscribe(new Consumer<List<File>>() {
                @Override
                public void accept(List<File> files) {
                    // currentFiles is assigned before the message is sent, so mhandler builds the
                    // adapter over this result.
                    currentFiles = files;
                    Message msg = new Message();
                    msg.what = 0;
                    mhandler.sendMessage(msg);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    ToastUtils.show("未知错误，请稍后重试");
                }
            });

        } else if ("video".equals(fileType)) {//扫描视频资源
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> emitter) {
                    emitter.onSuccess(MediaQueryUtils.getVideoFiles(FileListActivity.this));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public void run() {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }).subscribe(new Consumer<List<File>>() {
                @Override
                public void accept(List<File> files) {
                    currentFiles = files;
                    Message msg = new Message();
                    msg.what = 1;
                    mhandler.sendMessage(msg);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    ToastUtils.show("未知错误，请稍后重试");
                }
            });

        } else if ("music".equals(fileType)) {//扫描音频资源
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> emitter) {
                    emitter.onSuccess(MediaQueryUtils.getAudioFiles(FileListActivity.this));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public void run() {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }).subscribe(new Consumer<List<File>>() {
                @Override
                public void accept(List<File> files) {
                    currentFiles = files;
                    Message msg = new Message();
                    msg.what = 2;
                    mhandler.sendMessage(msg);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    ToastUtils.show("未知错误，请稍后重试");
                }
            });

        } else {
            // The remaining types scan through scanFiles. "text", "zip", "apk", "unzip" and
            // "allPath" each post their own code. Any other fileType stores the list but posts
            // nothing, so the progress bar hides and no adapter is attached.
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> emitter) {
                    emitter.onSuccess(scanFiles());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public void run() {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }).subscribe(new Consumer<List<File>>() {
                @Override
                public void accept(List<File> files) {
                    currentFiles = files;
                    if ("text".equals(fileType)) {
                        Message msg = new Message();
                        msg.what = 3;
                        mhandler.sendMessage(msg);
                    }
                    if ("zip".equals(fileType)) {
                        // Views change here, on the main thread, not in the scan
                        binding.tvNext.setVisibility(fromUnzip ? View.GONE : View.VISIBLE);
                        binding.ivSearch.setVisibility(fromUnzip ? View.VISIBLE : View.GONE);
                        Message msg = new Message();
                        msg.what = 4;
                        mhandler.sendMessage(msg);
                    }
                    if ("apk".equals(fileType)) {
                        Message msg = new Message();
                        msg.what = 5;
                        mhandler.sendMessage(msg);
                    }
                    if ("unzip".equals(fileType)) {
                        Message msg = new Message();
                        msg.what = 6;
                        mhandler.sendMessage(msg);
                    }
                    if ("allPath".equals(fileType)) {
                        // Caches the root listing under the current depth, 0 on the first load, so
                        // back navigation returns to it without a new scan.
                        cachedLists.put(pathDepth, currentFiles);
                        Message msg = new Message();
                        msg.what = 7;
                        mhandler.sendMessage(msg);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    ToastUtils.show("未知错误，请稍后重试");
                }
            });
        }
    }

    /**
     * Runs on the io thread. Each matching branch replaces fileList and builds the list to show. A
     * fileType that matches no branch returns an empty list and leaves fileList unchanged.
     */
    private List<File> scanFiles() {
        List<File> files = new ArrayList<>();
        if ("text".equals(fileType)) {//扫描文档资源(SD卡根目录下)
            FileFilter documentFilter = new DocumentFilter();
            // Only entries that do not satisfy FileUtils.isDir are listed, while fileList keeps the
            // unfiltered result for getKeyword.
            fileList = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), documentFilter, true);
            for (File file : fileList) {
                if (!FileUtils.isDir(file)) {
                    files.add(file);
                }
            }
        }

        if ("zip".equals(fileType)) {//扫描压缩文件(SD卡根目录下)
            FileFilter archiveFilter = new ArchiveFilter();
            fileList = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), archiveFilter, true);
            for (File file : fileList) {
                if (!FileUtils.isDir(file)) {
                    files.add(file);
                }
            }
        }

        if ("apk".equals(fileType)) {//扫描安装包(SD卡根目录下)
            FileFilter apkFilter = new ApkFilter();
            fileList = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), apkFilter, true);
            for (File file : fileList) {
                if (!FileUtils.isDir(file)) {
                    files.add(file);
                }
            }
        }

        if ("unzip".equals(fileType)) {//扫描解压出来的文件
            // Extracted files are all kept, folders included, with no name filter.
            fileList = FileUtils.listFilesInDir(startPath, false);
            for (File file : fileList) {
                files.add(file);
            }
        }

        if ("allPath".equals(fileType)) {//扫描所有路径
            // Names starting with "." are dropped, so a ".thumbnails" folder is not shown.
            // fileList still keeps it.
            fileList = FileUtils.listFilesInDir(Environment.getExternalStorageDirectory().toString());
            for (File file : fileList) {
                if (file != null && file.getName() != null && !file.getName().startsWith(".")) {
                    files.add(file);
                }
            }
        }


        return files;
    }

    /**
     * Chooses one of three click behaviours, and the first matching condition wins. fromUnzip
     * outside allPath makes every item open UnzipActivity, so an "unzip" list opened with
     * fromUnzip set takes that first branch. The "unzip" type opens files. Everything else browses
     * folders, opens archives or toggles selection.
     */
    private void bindListeners() {

        if (fromUnzip && !"allPath".equals(fileType)) {//解压列表
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openUnzipActivity(position);
                }
            });
        } else if ("unzip".equals(fileType)) {//解压出来的文件列表
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes the adapter's current data, which may be a search
                    // result.
                    FileOpenUtils.openFile(BaseApplication.getContext(), ((File) adapter.getData().get(position)).getPath());
                }
            });
        } else {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<File> items = adapter.getData();
                    File file = items.get(position);
                    String path = file.getPath();
                    // The depth and segment are pushed before loading, so loadDirectory's error
                    // handler can pop them if the scan fails.
                    if (FileUtils.isDir(path)) {
                        pathDepth = pathDepth + 1;
                        pathSegments.add(file.getName() + "/");
                        binding.tvCurDir.setText(buildPathText());
                        loadDirectory(path);
                    } else if (fromUnzip) {
                        openUnzipActivity(position);
                    } else {
                        LogUtils.log("da-->", items.get(position).getPath() + "--->" + ImageAdapter.checkedMap.get(items.get(position).getPath()));
                        // Only paths already present in ImageAdapter.checkedMap toggle. A path
                        // that is absent is ignored. Checking adds the file to selectedFiles,
                        // unchecking removes it, and notifyItemChanged redraws that row's check
                        // mark.
                        if (ImageAdapter.checkedMap.get(items.get(position).getPath()) != null) {
                            if (!ImageAdapter.checkedMap.get(items.get(position).getPath())) {
                                ImageAdapter.checkedMap.put(items.get(position).getPath(), true);
                                adapter.notifyItemChanged(position);
                                selectedFiles.add(items.get(position));
                            } else {
                                ImageAdapter.checkedMap.put(items.get(position).getPath(), false);
                                adapter.notifyItemChanged(position);
                                selectedFiles.remove(items.get(position));
                            }
                        }
                    }
                }
            });
        }
        // The search icon opens the search bar in place of the title.
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.llSearch.getVisibility() == View.GONE) {
                    binding.llSearch.setVisibility(View.VISIBLE);
                }
                if (binding.tvTitle.getVisibility() == View.VISIBLE) {
                    binding.tvTitle.setVisibility(View.GONE);
                }
            }
        });
        // The cancel icon clears the keyword, hides the bar and brings back the title.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires textWatcher, which posts the new keyword to the
                // presenter.
                binding.searchEd.setText("");
                if (binding.llSearch.getVisibility() == View.VISIBLE) {
                    binding.llSearch.setVisibility(View.GONE);
                }
                if (binding.tvTitle.getVisibility() == View.GONE) {
                    binding.tvTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        // Hides the soft keyboard when the search field loses focus.
        binding.searchEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * Reads the adapter's current data, so the position also fits a filtered list. Any exception
     * while building or starting the Intent, such as an index out of range, shows the damaged-file
     * toast.
     */
    private void openUnzipActivity(int position) {
        List<File> datas = adapter.getData();
        try {
            Intent intent = new Intent(this, UnzipActivity.class);
            intent.putExtra("path", datas.get(position).getAbsolutePath());
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("文件已损坏,无法解压");
            e.printStackTrace();
        }
    }

    /**
     * SearchCallback entry point. With showSearch the displayed scan result is searched. Otherwise
     * fileList is searched, which holds the last raw listing from scanFiles before the FileUtils.isDir
     * check.
     */
    @Override
    public void getKeyword(String keyword) {
        // Before the first list arrives there is nothing to filter; mhandler applies the keyword.
        if (adapter == null) {
            return;
        }
        if (showSearch) {
            adapter.setNewData(search(keyword, currentFiles));
        } else {
            adapter.setNewData(search(keyword, fileList));
        }
    }

    /**
     * Closes this screen when a FileChangeEvent reports a change. With EventBus's default mode, it
     * runs on the thread that posted the event.
     */
    @Subscribe
    public void onFileChange(FileChangeEvent event) {
        if (event != null && event.isChanged()) {
            finish();
        }
    }

    /**
     * Matches the keyword anywhere in the file name, literally and ignoring case. For example,
     * "ZIP" matches "notes.zip", and "a.b" matches only a real dot. Every element of files must
     * be a File.
     */
    public List search(String keyword, List files) {
        List resultList = new ArrayList();
        // the keyword is matched literally, ignoring case
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher;
        // Builds a new list and keeps the input order, leaving the source list unchanged. An empty
        // keyword matches every file, because an empty pattern is found in any name.
        for (int i = 0; i < files.size(); i++) {
            matcher = pattern.matcher(((File) files.get(i)).getName());
            if (matcher.find()) {
                resultList.add(files.get(i));
            }
        }
        LogUtils.log("file--->", resultList.size());
        return resultList;
    }

    /**
     * 打开子目录内文件
     *
     * @param path
     */
    private void loadDirectory(String path) {
        // Used only for allPath folder clicks. It lists the folder on the io thread and delivers
        // the result on the main thread, where it replaces the shown data. It writes disposable,
        // so it replaces the scan subscription.
        disposable = Single.create(new SingleOnSubscribe<List<File>>() {
            @Override
            public void subscribe(SingleEmitter<List<File>> emitter) {
                emitter.onSuccess(listDirectory(path));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() {
            }
        }).subscribe(new Consumer<List<File>>() {
            @Override
            public void accept(List<File> files) {
                // Selections from the previous folder are dropped, so selectedFiles never spans
                // folders.
                if (selectedFiles.size() > 0) {
                    selectedFiles.clear();
                }
                // pathDepth was already raised by the click, so this caches the new folder under
                // its own level.
                cachedLists.put(pathDepth, files);
                ((FileDetailAdapter) adapter).resetCheckMap(files);
                adapter.setNewData(files);
            }
        }, new Consumer<Throwable>() {
            // On a failure the list on screen stays as it was, so depth and path text go back to
            // it.
            @Override
            public void accept(Throwable throwable) {
                pathSegments.remove(pathDepth);
                pathDepth--;
                binding.tvCurDir.setText(buildPathText());
                ToastUtils.show("未知错误，请稍后重试");
            }
        });
    }


    /**
     * 遍历子目录文件
     *
     * @return
     */
    private List<File> listDirectory(String path) {
        // Drops null entries and hidden names. It leaves fileList unchanged, so a search with
        // showSearch false still looks at the root scan.
        List<File> list = FileUtils.listFilesInDir(path, false);

        LogUtils.log("success---->", startPath + "--->" + list.size());
        List<File> visibleFiles = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (File file : list) {
                if (file != null && file.getName() != null && !file.getName().startsWith(".")) {
                    visibleFiles.add(file);
                }
            }
        }
        LogUtils.log("success---->", visibleFiles.size());
        return visibleFiles;
    }


    /**
     * Index of the folder shown, with 0 as the root. In allPath mode pathSegments holds pathDepth
     * + 1 entries.
     */
    private int pathDepth = 0;
    private HashMap<String, String> pathExtras = new HashMap<>();
    /**
     * Maps each depth to its listing. Deeper entries are not removed on the way back up; the next
     * descent to that depth overwrites them.
     */
    private HashMap<Integer, List<File>> cachedLists = new HashMap<>();
    /**
     * Each segment ends with "/", so joining them in order gives the full folder path.
     */
    private List<String> pathSegments = new ArrayList<>();

    /**
     * Joins the segments in order. For example, [root + "/", "Music/", "Live/"] gives root +
     * "/Music/Live/".
     */
    private String buildPathText() {
        StringBuffer pathBuffer = new StringBuffer();
        for (int i = 0; i < pathSegments.size(); i++) {
            pathBuffer.append(pathSegments.get(i));
        }
        return pathBuffer.toString();
    }

    @Override
    public void onBackPressed() {
        if (pathDepth == 0) {
            finish();
        } else {
            if (selectedFiles.size() > 0) {
                selectedFiles.clear();
            }
            pathSegments.remove(pathDepth);          //移除最尾级
            binding.tvCurDir.setText(buildPathText());  //刷新
            pathDepth--;                              //减少层级
            adapter.setNewData(cachedLists.get(pathDepth));   //刷新
        }
    }

    /**
     * Uses a case-sensitive suffix check, so "report.PDF" and "notes.docx" are both rejected.
     */
    class DocumentFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".txt") || pathname.getName().endsWith(".doc")
                    || pathname.getName().endsWith(".ppt") || pathname.getName().endsWith(".xls")
                    || pathname.getName().endsWith(".pdf") || pathname.getName().endsWith(".html")
                    ;
        }
    }

    /**
     * Also case-sensitive. ".zipx" is listed on its own because "a.zipx" does not end with ".zip".
     */
    class ArchiveFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return file.getName().endsWith(".jar") || file.getName().endsWith(".zip")
                    || file.getName().endsWith(".rar") || file.getName().endsWith(".7z")
                    || file.getName().endsWith(".tar") || file.getName().endsWith(".wim")
                    || file.getName().endsWith(".swm") || file.getName().endsWith(".zipx")
                    || file.getName().endsWith(".xpi") || file.getName().endsWith(".odt")
                    || file.getName().endsWith(".ods") || file.getName().endsWith(".epub");
        }
    }


    /**
     * Accepts only the lowercase ".apk" suffix.
     */
    class ApkFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return file.getName().endsWith(".apk");
        }
    }


    /**
     * Decides on f1 alone: a folder f1 returns -1 and anything else returns 1, so it never returns
     * 0.
     */
    Comparator<File> fileComparator = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            return !FileUtils.isDir(f1) ? 1 : -1;
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);        //解绑EventBus

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}

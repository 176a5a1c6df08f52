/*
 * Lists files of one kind for the user to browse, select, search or open, with the kind taken from
 * the launching intent's "type" extra. initParam reads the extras, and initData sets up the
 * header, search bar and SearchPresenter and then calls loadFiles. loadFiles gathers files through
 * MediaQueryUtils on an RxJava io thread (image, video, music) or by a file-system scan on a plain
 * Thread (text, zip, apk, unzip, allPath). Both ways store the result in the shared fileList and
 * send a message to fileListHandler, which on the main thread builds the adapter, attaches it and
 * then calls bindItemListeners, so the listeners go to the adapter just built. Typed keywords
 * reach getKeyword through SearchPresenter and replace the adapter data with matches, and taps on
 * folders call navigateTo, which lists the folder off the main thread while pathDepth and
 * pathSegments follow the shown folder.
 */
package com.sytatec.zipking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatec.zipking.BaseApplication;
import com.sytatec.zipking.R;
import com.sytatec.zipking.adapter.FileDetailAdapter;
import com.sytatec.zipking.adapter.ImageAdapter;
import com.sytatec.zipking.databinding.FileDetailBinding;
import com.sytatec.zipking.search.SearchPresenter;
import com.sytatec.zipking.util.FileOpenUtils;
import com.sytatec.zipking.util.FileUtils;
import com.sytatec.zipking.util.MediaQueryUtils;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.sytatec.zipking.util.StatusBarUtil;
import com.sytatec.zipking.view.DialogFactory;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.LogUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements SearchPresenter.SearchCallback so that getKeyword receives the keywords that
 * searchWatcher passes to the presenter.
 */
public class FileDetailActivity extends BaseActivity<FileDetailBinding, BaseViewModel> implements SearchPresenter.SearchCallback {

    /**
     * True when the "showSer" extra asks for search mode: the search bar starts visible, the title
     * and cancel icon are hidden, and getKeyword filters fileList instead of allFiles.
     */
    private boolean showSearch;
    /**
     * Folder listed when fileType is "unzip"; for "allPath" initData also records it in
     * pathParams.
     */
    private String path;
    /**
     * Set from the "fromUnzipFragment" extra. When true, every tap goes to openItem, and a zip
     * list hides the right icon and shows the search icon.
     */
    private boolean fromUnzip;
    /**
     * Files ticked in the list; the click listener adds or removes a file in the same step that
     * flips its checkedMap entry.
     */
    private ArrayList<File> selectedFiles;
    /**
     * Raw result of the last scan or folder listing. For the text, zip and apk scans it can still
     * hold directories that loadFiles kept out of fileList.
     */
    private List<File> allFiles;
    /**
     * Selects the loader branch in loadFiles, the grid or linear layout and, with fromUnzip, the
     * click behaviour.
     */
    private String fileType;
    /**
     * Holds only the latest Rx subscription from loadFiles or navigateTo; each new subscription
     * replaces the reference.
     */
    private Disposable disposable;
    private String pathUpdateKey = "pathUpdate";
    /**
     * Null until fileListHandler first builds it; getKeyword returns early while it is null, and
     * bindItemListeners and navigateTo call methods on it.
     */
    private BaseQuickAdapter adapter = null;

    /**
     * Only afterTextChanged acts, so every edit, including clearing the field, sends one keyword
     * to searchPresenter.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so "  zip " and "zip" search the same.
            String keywords = s.toString().trim();
            searchPresenter.search(keywords);
        }
    };
    /**
     * Repeats the layout and empty-view setup of fileListHandler without creating an adapter, so
     * adapter must already be assigned when a message reaches it. Built during field
     * initialisation, it handles messages on the looper of the thread that constructs the
     * activity.
     */
    private Handler emptyViewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ("image".equals(fileType) || "video".equals(fileType)) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(FileDetailActivity.this, 4));
            } else {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(FileDetailActivity.this));
            }
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(adapter);
            // Inflated with no parent; the adapter shows it whenever its data is empty.
            View emptyView = LayoutInflater.from(FileDetailActivity.this).inflate(R.layout.layout_empty_view, null, false);
            adapter.setEmptyView(emptyView);
            bindItemListeners();
        }
    };
    /**
     * The list given to the adapter. The Rx branches replace it with the query result, while the
     * Thread branch appends to the instance made in initParam from the worker thread before
     * sending its message.
     */
    private List<File> fileList;
    /**
     * Does all view work for loadFiles on the main thread, since the worker Thread must not touch
     * views; msg.what is the number sent by the matching loadFiles branch and chooses the adapter.
     */
    private Handler fileListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    /*照片*/
                    adapter = new ImageAdapter(FileDetailActivity.this, R.layout.layout_item_image, fileList);
                    break;
                case 1:
                    /*视频*/
                    adapter = new ImageAdapter(FileDetailActivity.this, R.layout.layout_item_image, fileList);
                    break;
                case 2:
                    /*音频*/
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "music", fromUnzip, R.layout.layout_item_file_detail, fileList);
                    break;
                case 3:
                    /*文档*/
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "text", fromUnzip, R.layout.layout_item_file_detail, fileList);
                    break;
                case 4:
                    /*压缩包*/
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "zip", fromUnzip, R.layout.layout_item_file_detail, fileList);
                    // Inside the unzip fragment the right icon gives way to the search icon.
                    binding.ivRight.setVisibility(fromUnzip ? View.GONE : View.VISIBLE);
                    binding.ivSearch.setVisibility(fromUnzip ? View.VISIBLE : View.GONE);
                    break;
                case 5:
                    /*APP */
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "apk", fromUnzip, R.layout.layout_item_file_detail, fileList);
                    break;
                case 6:
                    /*path 目录下的文件*/
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "unzip", true, R.layout.layout_item_file_detail, fileList);
                    binding.ivRight.setVisibility(View.GONE);
                    binding.ivSearch.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    /*存储根目录下的文件 */
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "apk", fromUnzip, R.layout.layout_item_file_detail, fileList);
                    break;
            }
            // Image and video use a four-column grid; every other type, including allPath and
            // unzip, gets a single column.
            if ("image".equals(fileType) || "video".equals(fileType)) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(FileDetailActivity.this, 4));
            } else {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(FileDetailActivity.this));
            }
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(adapter);
            View emptyView = LayoutInflater.from(FileDetailActivity.this).inflate(R.layout.layout_empty_view, null, false);
            adapter.setEmptyView(emptyView);
            // Listeners are bound only now, because each call attaches them to the adapter field
            // as it stands, which was just replaced.
            bindItemListeners();
            // A keyword typed before this list arrived is applied to it now.
            if (binding.searchEd.length() > 0) {
                getKeyword(binding.searchEd.getText().toString().trim());
            }
        }
    };
    /**
     * Created in initData; searchWatcher feeds it, and it calls back getKeyword.
     */
    private SearchPresenter searchPresenter;
    /*记录当前路径的深度*/
    private int pathDepth = 0;
    /*保存目录参数*/
    private HashMap<String, String> pathParams = new HashMap<>();
    /**
     * Filled by navigateTo with one listing per depth, replacing any earlier entry at that depth.
     */
    private HashMap<Integer, List<File>> filesByPage = new HashMap<>();
    /*当前路径的各级目录*/
    private List<String> pathSegments = new ArrayList<>();

    @Override
    public void initParam() {
        super.initParam();
        // The default only lasts when there is no intent; otherwise the "type" extra replaces it,
        // and a missing extra leaves fileType null.
        fileType = "image";
        if (getIntent() != null) {
            showSearch = getIntent().getBooleanExtra("showSer", false);
            fileType = getIntent().getStringExtra("type");
            path = getIntent().getStringExtra("path");
            fromUnzip = getIntent().getBooleanExtra("fromUnzipFragment", false);
        }
        // Created here, before loadFiles runs, so the scan thread has a fileList to append to.
        selectedFiles = new ArrayList<>();
        allFiles = new ArrayList<>();
        fileList = new ArrayList<>();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_FAFAFA), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses contains, not equals, so any type string holding "allPath" shows the path header,
        // while loadFiles needs the exact name.
        if (fileType.contains("allPath")) {
            binding.pathH.setVisibility(View.VISIBLE);
            pathParams.put(pathUpdateKey, path);
            // The storage root is segment 0 and ends with "/", so later folder names join
            // directly: a root of /sdcard/ plus DCIM/ reads /sdcard/DCIM/. navigateTo's error path
            // relies on this segment sitting at index 0.
            pathSegments.add(Environment.getExternalStorageDirectory().toString() + "/");
            binding.tvCurDir.setText(buildPathText());
        } else {
            binding.pathH.setVisibility(View.GONE);
        }

        // In search mode the bar takes the place of the title, and the cancel icon is hidden.
        binding.llSearch.setVisibility(showSearch ? View.VISIBLE : View.GONE);

        binding.tvTitle.setVisibility(showSearch ? View.GONE : View.VISIBLE);
        binding.ivCancel.setVisibility(showSearch ? View.GONE : View.VISIBLE);
        // Bound to the looper of the thread running initData.
        searchPresenter = new SearchPresenter(Looper.myLooper());
        searchPresenter.setSearchCallback(this);
        // Added only after searchPresenter exists, because the watcher calls it on every change.
        binding.searchEd.addTextChangedListener(searchWatcher);
        binding.ivCloseAd.setVisibility(AdUtils.isAdFree() ? View.GONE : View.VISIBLE);
        // Returns at once; results arrive later through fileListHandler, and the listeners below
        // are set in the meantime.
        loadFiles();

        /*文件处理的点击事件*/
        binding.rightLl.setVisibility(View.VISIBLE);
        // Opens FileListActivity in allPath mode, whatever type this screen shows.
        binding.rightLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "allPath");
                startActivity(FileListActivity.class, bundle);
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_file_detail;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * This screen switches off the native, vertical/stimulate and banner ads offered by
     * BaseActivity.
     */
    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        return false;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    /**
     * No stimulate-ad callbacks are handled here.
     */
    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDismissCall() {
    }

    /**
     * Each media branch queries on Schedulers.io() and delivers on the main thread; doFinally
     * hides the progress bar after success or error, and on success the list goes to
     * fileListHandler.
     */
    private void loadFiles() {
        if ("image".equals(fileType)) {
            // Only the image branch sets a title here.
            binding.tvTitle.setText(getString(R.string.select_photo));
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> emitter) {
                    emitter.onSuccess(MediaQueryUtils.getImageFiles(FileDetailActivity.this));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) {
                            fileList = files;
                            Message msg = new Message();
                            msg.what = 0;
                            fileListHandler.sendMessage(msg);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // On a failed query only this toast appears; no adapter is built, so
                            // getKeyword keeps returning early.
                            ToastUtils.show("未知错误，请稍后重试");
                        }
                    });

        } else if ("video".equals(fileType)) {
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> emitter) {
                    emitter.onSuccess(MediaQueryUtils.getVideoFiles(FileDetailActivity.this));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) {
                            fileList = files;
                            Message msg = new Message();
                            msg.what = 1;
                            fileListHandler.sendMessage(msg);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show("未知错误，请稍后重试");
                        }
                    });
        } else if ("music".equals(fileType)) {
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> emitter) {
                    emitter.onSuccess(MediaQueryUtils.getAudioFiles(FileDetailActivity.this));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) {
                            fileList = files;
                            Message msg = new Message();
                            msg.what = 2;
                            fileListHandler.sendMessage(msg);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show("未知错误，请稍后重试");
                        }
                    });
        } else {
            // File-system types are scanned on a plain Thread that reports only through
            // fileListHandler. If fileType matches none of the five names, no message is sent and
            // the list never gets an adapter.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if ("text".equals(fileType)) {

                        DocumentFileFilter textFileFilter = new DocumentFileFilter();
                        // Scans from the storage root through DocumentFileFilter; directories in
                        // the result stay in allFiles but are not copied into fileList.
                        allFiles = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), textFileFilter, true);
                        for (File file : allFiles) {
                            if (!FileUtils.isDir(file)) {
                                fileList.add(file);
                            }
                        }
                        Message message = new Message();
                        message.what = 3;
                        fileListHandler.sendMessage(message);
                    }
                    if ("zip".equals(fileType)) {

                        ArchiveFileFilter archiveFileFilter = new ArchiveFileFilter();
                        // Same steps as the text branch, with ArchiveFileFilter.
                        allFiles = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), archiveFileFilter, true);
                        for (File file : allFiles) {
                            if (!FileUtils.isDir(file)) {
                                fileList.add(file);
                            }
                        }
                        Message message = new Message();
                        message.what = 4;
                        fileListHandler.sendMessage(message);
                    }
                    if ("apk".equals(fileType)) {

                        ApkFileFilter apkFileFilter = new ApkFileFilter();
                        // Same steps again, with ApkFileFilter.
                        allFiles = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), apkFileFilter, true);
                        for (File file : allFiles) {
                            if (!FileUtils.isDir(file)) {
                                fileList.add(file);
                            }
                        }
                        Message message = new Message();
                        message.what = 5;
                        fileListHandler.sendMessage(message);
                    }

                    if ("unzip".equals(fileType)) {
                        // Lists path with false as the second argument and copies every entry,
                        // folders included, so folders appear in the list.
                        allFiles = FileUtils.listFilesInDir(path, false);
                        for (File file : allFiles) {
                            fileList.add(file);
                        }
                        Message message = new Message();
                        message.what = 6;
                        fileListHandler.sendMessage(message);
                    }
                    if ("allPath".equals(fileType)) {

                        // Storage-root listing; as in the unzip branch, folders are kept so they
                        // can be tapped to descend.
                        allFiles = FileUtils.listFilesInDir(Environment.getExternalStorageDirectory().toString());
                        for (File file : allFiles) {
                            fileList.add(file);
                        }

                        Message message = new Message();
                        message.what = 7;
                        fileListHandler.sendMessage(message);
                    }
                }
            }.start();
        }
    }

    /*构造pathText*/
    private String buildPathText() {
        // Joins the segments in order with no separator, since each segment carries its own
        // trailing slash.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pathSegments.size(); i++) {
            sb.append(pathSegments.get(i));
        }
        return sb.toString();
    }

    /**
     * Accepts by case-sensitive name suffix: report.pdf passes, REPORT.PDF does not. A folder
     * named notes.txt passes too, which is why loadFiles drops directories afterwards.
     */
    class DocumentFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".txt")
                    || pathname.getName().endsWith(".doc")
                    || pathname.getName().endsWith(".ppt")
                    || pathname.getName().endsWith(".xls")
                    || pathname.getName().endsWith(".pdf")
                    || pathname.getName().endsWith(".html");
        }
    }

    /**
     * Same suffix rule for archive and archive-based formats; .zipx needs its own test because
     * "a.zipx" does not end with ".zip".
     */
    class ArchiveFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".jar")
                    || pathname.getName().endsWith(".zip")
                    || pathname.getName().endsWith(".rar")
                    || pathname.getName().endsWith(".7z")
                    || pathname.getName().endsWith(".tar")
                    || pathname.getName().endsWith(".wim")
                    || pathname.getName().endsWith(".swm")
                    || pathname.getName().endsWith(".zipx")
                    || pathname.getName().endsWith(".xpi")
                    || pathname.getName().endsWith(".odt")
                    || pathname.getName().endsWith(".ods")
                    || pathname.getName().endsWith(".epub"
            );
        }
    }

    /**
     * Matches names ending in .apk, case-sensitive.
     */
    class ApkFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".apk");
        }
    }

    /**
     * Picks one click behaviour by precedence: fromUnzip wins over the type, so an "unzip" list
     * opened from the unzip fragment sends taps to openItem, not FileOpenUtils. Runs each time a
     * handler builds an adapter.
     */
    private void bindItemListeners() {
        if (fromUnzip) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openItem(position);
                }
            });
        } else if ("unzip".equals(fileType)) {

            // Outside the unzip fragment, a folder listing hands the tapped entry to
            // FileOpenUtils.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The file is taken from the adapter's current data, which may be a search
                    // result, at the tapped position.
                    FileOpenUtils.openFile(BaseApplication.getContext(), ((File) adapter.getData().get(position)).getPath());
                }
            });

        } else {

            // Default behaviour: folders are entered, files toggle selection.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Read from the adapter, not fileList, so positions match a filtered search
                    // result.
                    List items = adapter.getData();

                    File file = (File) items.get(position);

                    /*文件路径*/
                    String filePath = file.getPath();

                    // Depth and segment change before the listing is fetched; navigateTo's error
                    // path undoes both.
                    if (FileUtils.isDir(filePath)) {
                        ++pathDepth;
                        pathSegments.add(file.getName() + "/");
                        binding.tvCurDir.setText(buildPathText());
                        navigateTo(filePath);
                    } else {
                        // checkedMap is a static map keyed by path, used here with either adapter;
                        // its Boolean is unboxed, so every listed file path needs an entry.
                        if (!ImageAdapter.checkedMap.get(((File) items.get(position)).getPath())) {
                            ImageAdapter.checkedMap.put(((File) items.get(position)).getPath(), true);
                            adapter.notifyItemChanged(position);
                            // selectedFiles follows checkedMap; the removal below finds the file
                            // by File.equals, which compares paths.
                            selectedFiles.add((File) items.get(position));
                        } else {
                            ImageAdapter.checkedMap.put(((File) items.get(position)).getPath(), false);
                            adapter.notifyItemChanged(position);
                            selectedFiles.remove(items.get(position));
                        }
                    }
                }
            });
        }

        // Shows the bar and hides the title; the visibility checks make repeated taps change
        // nothing.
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

        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires searchWatcher with an empty keyword, and an empty
                // pattern matches every name, so the full list comes back before the bar hides.
                binding.searchEd.setText("");
                if (binding.llSearch.getVisibility() == View.VISIBLE) {
                    binding.llSearch.setVisibility(View.GONE);
                }
                if (binding.tvTitle.getVisibility() == View.GONE) {
                    binding.tvTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.searchEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard once the search field loses focus.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /*打开 Item*/
    private void openItem(int position) {
        // items and position are captured by the dialog callback, so the path is read again when
        // the user confirms.
        List items = adapter.getData();
        try {
            // zip4j reads the archive to learn whether it is encrypted; a file it cannot read as a
            // zip throws ZipException and ends in the catch, which shows a toast and opens
            // nothing.
            boolean isEncrypted = new net.lingala.zip4j.core.ZipFile(((File) items.get(position)).getAbsolutePath()).isEncrypted();
            if (isEncrypted) {
                new DialogFactory().showPasswordDialog(this, new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String input) {
                        // The stored password is looked up by file name only. Two archives with
                        // the same name in different folders therefore share one entry. With
                        // nothing stored (an archive from elsewhere) the input is handed on, and
                        // the archive accepts or refuses it when extracted.
                        String savedPassword = (String) SharedPreferencesUtils.get(new File(((File) items.get(position)).getAbsolutePath()).getName(), "");
                        if (!savedPassword.isEmpty() && !input.equals(savedPassword)) {
                            ToastUtils.show(getResources().getString(R.string.wrong_password));
                            return;
                        }
                        Intent intent = new Intent(FileDetailActivity.this, UnzipActivity.class);
                        intent.putExtra("path", ((File) items.get(position)).getAbsolutePath());
                        // UnzipActivity receives the typed password along with the path.
                        intent.putExtra("password", input);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Unencrypted archives open with the path alone and no password extra.
                Intent intent = new Intent(this, UnzipActivity.class);
                intent.putExtra("path", ((File) items.get(position)).getAbsolutePath());
                startActivity(intent);
            }
        } catch (net.lingala.zip4j.exception.ZipException e) {
            ToastUtils.show("文件已损坏,无法解压");
            e.printStackTrace();
        }
    }

    @Override
    public void getKeyword(String keyword) {
        // When the screen opened in search mode the keyword filters fileList. Otherwise it filters
        // allFiles, the raw scan result, which can still hold entries the loops in loadFiles kept
        // out of fileList. Both hold the open folder's listing once a folder is entered. Before
        // the first list arrives there is nothing to filter; fileListHandler applies the keyword.
        if (adapter == null) {
            return;
        }
        if (showSearch) {
            adapter.setNewData(search(keyword, fileList));
        } else {
            adapter.setNewData(search(keyword, allFiles));
        }
    }

    /**
     * Returns the files whose names contain keyword as plain text, ignoring case, in their original
     * order.
     */
    public List search(String keyword, List files) {
        // The given list is only read; a new list is returned, empty when nothing matches or files
        // is empty.
        List resultList = new ArrayList();
        // 得到 Pattern 对象，关键字按普通文本匹配
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);

        for (int i = 0; i < files.size(); i++) {
            // find() looks for the keyword anywhere in the name, so "img" matches "IMG_0001.jpg",
            // and after Pattern.quote "a.b" matches only that literal text, not "axb".
            if (pattern.matcher(((File) files.get(i)).getName()).find()) {
                resultList.add(files.get(i));
            }
        }
        LogUtils.debug("file--->", resultList.size());

        return resultList;
    }

    /**
     * Lists the folder on an io thread through listFolder and swaps the new data in on the main
     * thread.
     */
    private void navigateTo(String path) {
        disposable = Single.create(new SingleOnSubscribe<List<File>>() {
            @Override
            public void subscribe(SingleEmitter<List<File>> emitter) {
                emitter.onSuccess(listFolder(path));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        //do nothing
                    }
                })
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) {
                        // Listings are cached by depth, so depth 0 is the storage root and each
                        // folder opened from the list adds one level. Search and selection then
                        // work on this folder.
                        filesByPage.put(pathDepth, list);
                        // The next line casts adapter to FileDetailAdapter, so folder navigation
                        // works only with that adapter, not with the ImageAdapter used for images
                        // and video.
                        fileList = allFiles = list;
                        ((FileDetailAdapter) adapter).resetCheckMap(list);
                        adapter.setNewData(list);
                    }
                }, new Consumer<Throwable>() {
                    // On a failure the list on screen stays as it was, so depth and path text go
                    // back to it.
                    @Override
                    public void accept(Throwable throwable) {
                        // For example, at depth 0 with segments [root], tapping DCIM makes depth 1
                        // and segments [root, DCIM/]; remove(1) restores [root], then depth drops
                        // back to 0.
                        pathSegments.remove(pathDepth);
                        pathDepth--;
                        binding.tvCurDir.setText(buildPathText());
                        ToastUtils.show("未知错误，请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the subscription last stored in disposable so its callbacks do not run against
        // the destroyed views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /*列出文件夹下的所有文件*/
    private List<File> listFolder(String path) {
        // Copies the entries of path into a new list; a null or empty listing gives an empty list,
        // which the adapter shows with its empty view.
        List entries = FileUtils.listFilesInDir(path, false);
        LogUtils.debug("success---->", this.path + "--->" + entries.size());
        List<File> temp = new ArrayList<>();
        if (entries != null && entries.size() > 0) {
            for (File f : (List<File>) entries) {
                temp.add(f);
            }
        }
        LogUtils.debug("success---->", temp.size());
        return temp;
    }


}

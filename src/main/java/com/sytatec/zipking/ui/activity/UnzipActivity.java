/*
 * Shows the contents of an archive after extracting it into a folder named after it under
 * MainActivity.unzipFileName, or in uip mode lists the given folder directly. initParam reads the
 * intent extras, then initData opens the archive with zip4j, asks for a password when it is
 * encrypted and extracts through ZipManager; onExtractFinished hands the folder to loadFiles,
 * which reads it on an io thread and fills a FileDetailAdapter. pathDepth, pathSegments and
 * listCache together hold the folder trail: tapping a folder pushes onto them and onBackPressed
 * pops them. The save button posts change events and spends a free use for users who are not VIP,
 * and leaving without saving can make onDestroy post the extracted folder for deletion.
 */
package com.sytatec.zipking.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.zipking.BaseApplication;
import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.ActivityUnzipBinding;
import com.sytatec.zipking.adapter.FileDetailAdapter;
import com.sytatec.zipking.bean.FileChangeEvent;
import com.sytatec.zipking.bean.DataUpdateEvent;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.util.FileOpenUtils;
import com.sytatec.zipking.util.FileUtils;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.sytatec.zipking.view.DialogFactory;
import com.sytatec.zipking.view.FileMorePopup;
import com.sytatec.zipking.view.LoadingDialog;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.LogUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity bound to ActivityUnzipBinding with a plain BaseViewModel; it stores no data binding
 * variable.
 */
public class UnzipActivity extends BaseActivity<ActivityUnzipBinding, BaseViewModel> {
    /**
     * Built only when a listing with init true arrives; later reloads and back navigation call it,
     * so they rely on that first listing having run.
     */
    private FileDetailAdapter fileAdapter = null;
    private String password;
    /**
     * Starts at 0 and becomes 1 in initData, and pathSegments always holds pathDepth + 1 entries:
     * the storage label followed by one segment per folder level.
     */
    private int pathDepth = 0;
    /**
     * sourcePath is the archive, or the folder to list in uip mode; extractDirPath is set only
     * when an extraction path is chosen and stays null in uip mode.
     */
    private String pathKey = "pathUpdate", sourcePath,extractDirPath;
    /**
     * pathMap only ever holds pathKey, the path of the last tapped entry; rename and delete reload
     * the folder of the entry they changed.
     */
    private HashMap<String, String> pathMap = new HashMap<>();
    /**
     * Listing per depth, used by back navigation to show a level again without reading the disk;
     * entries for deeper levels are overwritten when revisited, not removed.
     */
    private HashMap<Integer, List<File>> listCache = new HashMap<>();
    private List<String> pathSegments = new ArrayList<>();
    /**
     * Lists sourcePath as a folder, skips extraction and hides the save button.
     */
    private boolean uipMode;
    /**
     * When set, Back closes the screen at any depth and deletes nothing.
     */
    private boolean noDelete;
    private Disposable loadDisposable;
    private LoadingDialog loadingDialog;
    private File currentFile;
    /**
     * Set on any tap of save, whatever the login and use-count checks then decide; from then on
     * onDestroy skips the deleteFile post.
     */
    private boolean resultSaved;
    /**
     * Set only when ZipManager extraction starts and never cleared, so onDestroy treats a finished
     * extraction like a running one.
     */
    private boolean extracting;
    private List<File> fileList;
    /**
     * Runs the delayed encryption check; onDestroy removes its callbacks so the check cannot run
     * after the screen is gone.
     */
    private Handler handler = new Handler();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_unzip;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Missing boolean extras default to false, so a plain launch extracts and allows deletion
        // on Back.
        if (getIntent()!=null){
            sourcePath = getIntent().getStringExtra("path");
            password = getIntent().getStringExtra("password");
            uipMode = getIntent().getBooleanExtra("isUip",false);
            noDelete = getIntent().getBooleanExtra("noDelete",false);
        }
        fileList = new ArrayList<>();
    }

    /**
     * 当前的路径名称
     */
    private String currentPathText() {
        // Joins segments with nothing between them, since each folder segment already ends in "/":
        // [label, "photos/", "img/"] gives label + "photos/img/".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pathSegments.size(); i++) {
            sb.append(pathSegments.get(i));
        }
        return sb.toString();
    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new LoadingDialog(this);
        ImmersionBar.with(this).reset().statusBarColor(R.color.white).
                statusBarDarkFont(true).fitsSystemWindows(true).init();
        LogUtils.log("path--->",sourcePath);
        binding.bannerViewContainer.setVisibility(AdUtils.isVip()? View.GONE:View.VISIBLE);

        // Its name is the title and the first folder segment, and onBackPressed uses it to pick
        // the folder to delete.
        currentFile = new File(sourcePath);

        //初始化列表
        pathMap.put(pathKey,sourcePath);
        // The root label goes in before pathDepth becomes 1, so the archive segment sits at index
        // 1 and the first listing is cached under key 1.
        pathSegments.add("手机存储: ");
        pathDepth++;
        if(currentFile!=null){
            pathSegments.add(currentFile.getName() + "/");
        }
        // In uip mode nothing was extracted, so there is nothing to save.
        binding.tvNext.setVisibility(uipMode?View.GONE:View.VISIBLE);
        binding.tvCurDir.setText(currentPathText());
        binding.tvTitle.setText(currentFile.getName());
        if (uipMode) {
            loadFiles(sourcePath,true);
        } else {
            try {
                // Opening the archive can throw at once, which lands in the outer catch and closes
                // the screen before any delay is posted.
                net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(sourcePath);
                // The loading dialog shows first, then the encryption check runs 200 ms later on
                // the main thread; a damaged header there throws into the inner catch.
                loadingDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (zipFile.isEncrypted()) {
                                // Closed before the password dialog so the two never overlap; it
                                // is shown again once a password is accepted.
                                loadingDialog.dismiss();
                                new DialogFactory().showPasswordDialog(UnzipActivity.this, new DialogFactory.InputCallback() {
                                    @Override
                                    public void onConfirm(String content) {
                                        // When a password is saved in SharedPreferences under
                                        // the archive's file name (an archive this app made),
                                        // only that one starts extraction and any other input
                                        // closes the screen with a toast. With none saved the
                                        // input goes to the extraction, which the archive
                                        // accepts or refuses.
                                        Object saved = SharedPreferencesUtils.get(new File(sourcePath).getName(),"");
                                        if("".equals(saved) || content.equals(saved)){
                                            //开始解压
                                            loadingDialog.show();
                                            extractFileWithPassword(sourcePath,content);
                                        }else{
                                            //密码错误
                                            finish();
                                            ToastUtils.show(getResources().getString(R.string.wrong_password));
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                            } else {
                                // For an unencrypted archive the loading dialog stays open until
                                // onExtractFinished or the failure branch closes it.
                                extractFile(sourcePath);
                            }
                        } catch (Exception exception) {
                            loadingDialog.dismiss();
                            ToastUtils.show("文件已损坏,无法解压");
                            finish();
                            exception.printStackTrace();
                        }
                    }
                },200);
            } catch (Exception exception) {
                ToastUtils.show("文件已损坏,无法解压");
                finish();
                exception.printStackTrace();
            }
        }
        //返回
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //保存
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultSaved = true;
                // Not logged in opens the login screen; VIP closes with a success post; otherwise
                // the user info decides between level 4, which counts as VIP, and the free use
                // count.
                if (AdUtils.isLogin()){
                    if (AdUtils.isVip()) {
                        ToastUtils.show("解压成功");
                        FileChangeEvent event = new FileChangeEvent();
                        event.setChanged(true);
                        // FileChangeEvent then DataUpdateEvent go to the default EventBus so other
                        // screens reload; the same pair is posted in each saving branch.
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        DataUpdateEvent fileChangeEvent = new DataUpdateEvent();
                        fileChangeEvent.setUpdated(true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(fileChangeEvent);
                        finish();
                    }else {
                        //用户信息回调
                        UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                            @Override
                            public void getUserInfo(UserModel.DataBean data) {
                                if (data.getUserLevel() == 4){
                                    ToastUtils.show("解压成功");
                                    FileChangeEvent event = new FileChangeEvent();
                                    event.setChanged(true);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                    DataUpdateEvent fileChangeEvent = new DataUpdateEvent();
                                    fileChangeEvent.setUpdated(true);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(fileChangeEvent);
                                    finish();
                                }else {
                                    // With no free uses left the screen stays open: confirming the
                                    // unlock dialog plays a rewarded ad, cancelling opens
                                    // VipActivity.
                                    if (MainActivity.use_number == 0){
                                        //已无使用次数
                                        ToastUtils.show("您的免费使用次数已用完");
                                        //弹窗dialog
                                        new DialogFactory().showUnlockDialog(UnzipActivity.this, new DialogFactory.InputCallback() {
                                            @Override
                                            public void onConfirm(String content) {
                                                //看视频
                                                showStimulateAd();
                                            }

                                            @Override
                                            public void onCancel() {
                                                //开通会员
                                                startActivity(VipActivity.class);
                                            }
                                        });
                                    }else {
                                        // One free use is spent and saved under
                                        // AppConfig.USE_NUMBER before the events are posted.
                                        MainActivity.use_number--;
                                        SharedPreferencesUtils.put(AppConfig.USE_NUMBER,MainActivity.use_number);
                                        FileChangeEvent event = new FileChangeEvent();
                                        event.setChanged(true);
                                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                        DataUpdateEvent fileChangeEvent = new DataUpdateEvent();
                                        fileChangeEvent.setUpdated(true);
                                        org.greenrobot.eventbus.EventBus.getDefault().post(fileChangeEvent);
                                        finish();
                                    }

                                }
                            }
                        });
                    }


                } else {
                    Intent intent =new Intent(UnzipActivity.this, LogiActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 激励广告完成回调，增加使用次数
     */
    @Override
    public void onStimulateSuccessCall() {
        // Adds one use up to a cap of 50: 49 becomes 50, while at 50 the count is unchanged and
        // the limit toast shows. The count is saved and "success" posted either way.
        if(MainActivity.use_number<50){
            MainActivity.use_number++;
            if (MainActivity.use_number>50){
                MainActivity.use_number = 50;
            }
            ToastUtils.show("使用次数领取成功");
        }else{
            ToastUtils.show("使用次数已达到上限");
        }
        org.greenrobot.eventbus.EventBus.getDefault().post("success");
        SharedPreferencesUtils.put(AppConfig.USE_NUMBER,MainActivity.use_number);
    }


    /**
     * 激励广告关闭回调
     */
    @Override
    public void onStimulateSuccessDismissCall() {


    }

    /**
     * 解压
     *
     * @param path 压缩文件路径
     */
    private void extractFile(String path) {
        File originFile = new File(path);
        // The folder name is the archive name up to its first dot, so "photos.v2.zip" extracts to
        // unzipFileName + "photos", and a name with no dot is used whole.
        String[] split = originFile.getName().split("\\.");
        extractDirPath = MainActivity.unzipFileName + split[0];
        String targetDirPath = MainActivity.unzipFileName + split[0];
        LogUtils.log("deletPath-->",targetDirPath);
        // An existing folder is listed as it stands without extracting again, and extracting stays
        // false.
        if (FileUtils.exists(targetDirPath)) {
            onExtractFinished();
        } else {
            extracting = true;
            com.leo618.zip.ZipManager.unzip(path, MainActivity.unzipFileName + split[0],
                    new com.leo618.zip.IZipCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int percent) {
                            LogUtils.log("percentDone---->",percent);
                            // Progress goes out as text on the "time" LiveDataBus channel;
                            // postValue lets the callback run off the main thread.
                            LiveDataBus.get().with("time", String.class).postValue(percent+"");

                        }

                        @Override
                        public void onFinish(boolean success) {
                            // A successful result lists the folder and closes the loading
                            // dialog. A failure closes the dialog, removes what was written,
                            // says so and closes the screen.
                            if (success) {
                                LogUtils.log("success---->",extractDirPath);
                                onExtractFinished();
                            } else {
                                loadingDialog.dismiss();
                                // Removes whatever the failed extraction already wrote.
                                deleteFileInBackground(new File(extractDirPath));
                                ToastUtils.show("文件已损坏,无法解压");
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * 密码解压
     *
     * @param path 压缩文件路径
     * @param password 解压密码
     */
    private void extractFileWithPassword(String path, String password) {
        File originFile = new File(path);
        String[] split = originFile.getName().split("\\.");
        // Same folder naming as extractFile: the archive name up to its first dot under
        // MainActivity.unzipFileName.
        String destinationPath = MainActivity.unzipFileName + split[0];
        extractDirPath = destinationPath;
        String targetDirPath = MainActivity.unzipFileName + split[0];
        LogUtils.log("deletPath-->",targetDirPath);
        // An existing folder is listed without passing the password to the extractor.
        if (FileUtils.exists(targetDirPath)) {
            onExtractFinished();
        } else {
            extracting = true;
            com.leo618.zip.ZipManager.unzip(path, destinationPath, password, new com.leo618.zip.IZipCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percent) {
                    LiveDataBus.get().with("time", String.class).postValue(percent+"");

                    LogUtils.log("percentDone---->",percent);
                }

                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        LogUtils.log("success---->",success);
                        onExtractFinished();
                    } else {
                        // Refused by the archive (a wrong password) or damaged
                        loadingDialog.dismiss();
                        deleteFileInBackground(new File(extractDirPath));
                        ToastUtils.show(getResources().getString(R.string.wrong_password));
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 解压完成后回调
     */
    private void onExtractFinished() {
        // The listing loads asynchronously, so the dialog closes before the list appears.
        loadFiles(extractDirPath,true);
        loadingDialog.dismiss();
    }

    /**
     * 加载文件
     */
    private void loadFiles(String path,boolean init){
        // Reads the filtered listing on an io thread and handles it on the main thread. With init
        // true it builds the adapter, layout manager and both listeners; otherwise it reuses the
        // adapter. Errors are dropped, and loadDisposable keeps only the latest load for
        // onDestroy.
        loadDisposable = Single.create(new SingleOnSubscribe<List<File>>() {
            @Override
            public void subscribe(SingleEmitter<List<File>> emitter) throws Exception {
                emitter.onSuccess(listFilesFiltered(path));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception{
                        if(init){
                            fileList = files;
                            // Cached under pathDepth as it stands when the result arrives, which
                            // is 1 for the first listing.
                            listCache.put(pathDepth,files);
                            fileAdapter = new FileDetailAdapter(UnzipActivity.this, "unzip",false,uipMode, R.layout.layout_item_file_detail, files);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(UnzipActivity.this));
                            binding.recyclerView.setAdapter(fileAdapter);

                            fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Every tap records its path under pathKey, but only folders
                                    // navigate; tapping a file does nothing here.
                                    File file = (File) adapter.getData().get(position);
                                    String path = file.getPath();
                                    pathMap.put(pathKey,path);
                                    if (FileUtils.isDir(path)) {
                                        // Depth and segment change before the folder is read, and
                                        // the listing is cached under the new depth when it
                                        // arrives.
                                        pathDepth++;
                                        pathSegments.add(file.getName() + "/");
                                        binding.tvCurDir.setText(currentPathText());
                                        loadFiles(path,false);
                                    }
                                }
                            });
                            fileAdapter.setOnMoreClickListener(new FileDetailAdapter.OnDetailMoreClickListener() {
                                @Override
                                public void onMoreClick(File file) {
                                    showItemMenu(file.getPath(), FileUtils.isDir(file), file);
                                }
                            });
                        }else{
                            // Rename and delete reloads pass the parent of the entry, which is the
                            // folder on screen, so it replaces the cache at the current depth.
                            listCache.put(pathDepth,files);
                            fileAdapter.resetCheckMap(files);
                            fileAdapter.setNewData(files);
                        }



                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Takes the text after the last dot of the whole string, so callers pass a name: "archive.zip"
     * gives "zip", while "notes", null and "" give "".
     */
    public String getFileSuffix(String path){
        String suffix="";
        if (TextUtils.isEmpty(path)){
            return suffix;
        }
        int dotIndex=path.lastIndexOf(".");
        if(dotIndex!=-1){
            suffix= path.substring(dotIndex+1);
        }
        return suffix;

    }

    /**
     * Share shows the path for folders and opens files; rename and delete ask in a dialog and then
     * reload the folder; zip and move do nothing.
     */
    private void showItemMenu(String path, boolean isDirectory, final File file) {
        new FileMorePopup().showMorePopupWithPath(this, R.layout.fragment_un_zip, new FileMorePopup.MoreMenuListener() {
            @Override
            public void onShare() {
                if (isDirectory){
                    new AlertDialog.Builder(UnzipActivity.this)
                            .setTitle("文件路径")
                            .setMessage("手机存储: "+path)
                            .show();
                }else {
                    FileOpenUtils.openFile(UnzipActivity.this, new File(path));
                }
            }

            @Override
            public void onZip() {

            }

            @Override
            public void onRename() {
                new DialogFactory().showRenameDialog(UnzipActivity.this, new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String content) {
                        // Each listed name is compared up to its first dot, so "b" clashes with
                        // "b.txt", "b.tar.gz" and a folder "b.v2"; a clash shows a toast and
                        // renames nothing.
                        Iterator iterator = fileAdapter.getData().iterator();
                        while(iterator.hasNext()) {
                            File entry = (File)iterator.next();
                            if(entry.getName().split("\\.")[0].equals(content)){
                                ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }
                        // Folders take the input as their full new name.
                        if(isDirectory){
                            FileUtils.rename(file,content);
                        }else{
                            // Files keep only their last extension: renaming "a.tar.gz" to "b"
                            // gives "b.gz", and a name with no dot gets none.
                            String suffix = getFileSuffix(file.getName());
                            FileUtils.rename(file,suffix.isEmpty()?content:content+"."+suffix);
                        }

                        loadFiles(file.getParent(),false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onDelete() {
                new DialogFactory().showConfirmDialog(UnzipActivity.this, new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String content) {
                        // The entry is removed, then its parent folder is reloaded at the current
                        // depth.
                        if (isDirectory){
                            FileUtils.deleteDir(path);
                        }else {
                            FileUtils.deleteFile(path);
                        }
                        ToastUtils.showShort(getResources().getString(R.string.delete_success));
                        loadFiles(file.getParent(),false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onMove() {

            }
        },isDirectory);
    }

    /**
     * Combines the first two bytes big-endian and matches the byte order marks: a file starting
     * 0xFE 0xFF gives 0xfeff and "UTF-16BE". At end of file read returns -1, so an empty file
     * gives (-1 << 8) + (-1) = -257 and falls to "GBK".
     */
    public String codeString(String fileName) throws Exception {
        BufferedInputStream bin = new BufferedInputStream(
                new FileInputStream(fileName));
        int p = (bin.read() << 8) + bin.read();
        String code = null;
        //根据文件前两个字节(0xefbb、0xfffe、0xfeff)判断编码
        switch (p) {
            case 0xefbb:
                code = "UTF-8";
                break;
            case 0xfffe:
                code = "Unicode";
                break;
            case 0xfeff:
                code = "UTF-16BE";
                break;
            default:
                code = "GBK";
        }
        return code;
    }
    /**
     * Feeds the whole array to juniversalchardet's UniversalDetector, closes the input with
     * dataEnd and reads its guess; when it detects nothing the result is "UTF-8".
     */
    public String guessEncoding(byte[] _4k) {
        org.mozilla.universalchardet.UniversalDetector detector = new org.mozilla.universalchardet.UniversalDetector(null);
        detector.handleData(_4k, 0, _4k.length);
        detector.dataEnd();
        String charset = detector.getDetectedCharset();
        detector.reset();
        if(charset!=null){
            return charset;
        }
        return "UTF-8";


    }

    /**
     * 列出目录下的文件，过滤掉名称含 "._" 的文件
     */
    private List<File> listFilesFiltered(String path) {
        // Lists one level only, without descending; the "._" test matches anywhere in the name, so
        // "._photo.jpg" and "a._b" are both dropped.
        List<File> files = FileUtils.listFilesInDir(path, false);
        LogUtils.log("success---->", sourcePath+"--->"+files.size());
        List<File> keptFiles = new ArrayList<>();
        if (files != null && files.size() > 0) {

            for (File file : files) {
                if ( file!=null && file.getName()!=null&&!file.getName().contains("._")) {
                    keptFiles.add(file);
                }
            }
        }
        LogUtils.log("success---->", keptFiles.size());

        return keptFiles;
    }

    /**
     * Receives the empty message that ends each background delete and does nothing beyond the
     * default handling.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unless save was tapped, the folder path goes out on the "deleteFile" channel when
        // extraction started here or when the folder does not exist.
        if(!resultSaved){
            if(extracting){
                LiveDataBus.get().with("deleteFile", String.class).postValue(extractDirPath);
            }else{
                if (!FileUtils.exists(extractDirPath)) {
                    LiveDataBus.get().with("deleteFile", String.class).postValue(extractDirPath);
                }
            }
        }
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    /**
     * Banner and rewarded ads are on and the native ad is off; initData still hides the banner
     * container for VIP users.
     */
    @Override
    public boolean isShowBannerAd() {
        return true;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        return true;
    }

    /**
     * The count is left unchanged and the screen closes; when reached from save, resultSaved is
     * already true, so onDestroy keeps the folder.
     */
    @Override
    public void onStimulateFallCall() {
        super.onStimulateFallCall();
        org.greenrobot.eventbus.EventBus.getDefault().post("unzip_success");
        ToastUtils.show("解压成功");
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.e("aaa","解压文件界面..."+noDelete+"..."+pathDepth);
        if(noDelete){
            Log.e("aaa","解压文件界面...1");
            finish();
        }else {
            // Depth 1 is the archive's top folder: leaving it deletes its extracted folder unless
            // that folder is one MainActivity already lists.
            if(pathDepth==1){
                String pathName = currentFile.getName();
                String unzipPath = MainActivity.unzipFileName ;
                //获取根路径下所有解压文件
                List<File> list = FileUtils.listFilesInDir(unzipPath);
                boolean isInbox=false;
                // Nothing is deleted when this archive's folder (its name up to the first dot) is
                // in BaseApplication.mFileList, the folders MainActivity listed last.
                if (BaseApplication.mFileList!=null&&BaseApplication.mFileList.size()>0){
                    for (File file : BaseApplication.mFileList) {
                        String name = file.getName();
                        if (pathName.split("\\.")[0].equals(name)) {
                            isInbox = true;
                            break;
                        }
                    }
                }
                if (isInbox){
                    Log.e("aaa","解压文件界面...2");
                    finish();
                    return;
                }
                Log.e("aaa","解压文件界面...3");
                // Only the folder named after the archive up to its first dot is deleted, so
                // for "photos.zip" "photos" goes and "photo" stays.
                if (list!=null&&list.size()>0){
                    for (File file : list) {
                        String name = file.getName();
                        if (pathName.split("\\.")[0].equals(name)) {
                            //删除由源文件解压产生的文件
                            deleteFileInBackground(file);
                        }
                    }
                }
                finish();
            }else{
                // Removing index pathDepth drops the last segment, since size is pathDepth + 1: at
                // depth 3 [label, "photos/", "a/", "b/"] loses "b/", depth becomes 2 and
                // listCache[2] shows again unchanged from disk.
                pathSegments.remove(pathDepth);
                binding.tvCurDir.setText(currentPathText());
                pathDepth--;
                fileAdapter.resetCheckMap(listCache.get(pathDepth));
                fileAdapter.setNewData(listCache.get(pathDepth));
            }
        }
    }
    /**
     * Empties a folder before deleting it, since the folder itself is removed last; any exception
     * is swallowed and then no message is sent.
     */
    private void deleteFileInBackground(File file) {
        new Thread("Zip4j") {
            @Override
            public void run() {
                try {
                    if (FileUtils.isDir(file))
                        FileUtils.deleteAllInDir(file);
                    FileUtils.delete(file);
                    messageHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }
        }.start();
    }

}

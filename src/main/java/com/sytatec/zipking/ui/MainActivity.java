/*
 * Runs the app's home screen: it lists folders under the unzip directory and archive files under
 * the zip directory, and its buttons open the file picker, the archive viewer, the login or
 * profile screens and the VIP page. initData builds both adapters, asks for storage permission,
 * creates the two directories and fills both lists. Each list is rebuilt from disk by
 * refreshUnZipData or refreshZipData, which are called from onResume, from EventBus subscribers,
 * from the delete handler and from the rename and delete dialogs. The two refresh methods share
 * the item lists and adapters with the setup methods and also decide between the two RecyclerViews
 * and the empty placeholder.
 */
package com.sytatec.zipking.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.zipking.util.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.zipking.BaseApplication;
import com.sytatec.zipking.R;
import com.sytatec.zipking.adapter.RLVZipAdapter;
import com.sytatec.zipking.bean.DataUpdateEvent;
import com.sytatec.zipking.bean.FileEvent;
import com.sytatec.zipking.bean.FileItem;
import com.sytatec.zipking.databinding.ActivityMain2Binding;
import com.sytatec.zipking.ui.activity.AllFileActivity;
import com.sytatec.zipking.ui.activity.FileListActivity;
import com.sytatec.zipking.ui.activity.LogiActivity;
import com.sytatec.zipking.ui.activity.MyActivity;
import com.sytatec.zipking.ui.activity.UnzipActivity;
import com.sytatec.zipking.ui.activity.VipActivity;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.sytatec.zipking.util.UpdateChecker;
import com.sytatec.zipking.view.DialogFactory;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMain2Binding, BaseViewModel> {

    /**
     * Directory for archives, set in initStorageDirs without a trailing separator; static, so the
     * path outlives this instance.
     */
    public static String zipFileName;
    /**
     * Directory for extracted output, set in initStorageDirs with a trailing separator.
     */
    public static String unzipFileName;

    /**
     * Raw directory listing of unzipFileName from the latest scan; after a refresh it is also what
     * BaseApplication.mFileList points to.
     */
    private List<File> unzipFiles;
    /**
     * Backing list of the unzip adapter; it is cleared and refilled in place, so the adapter and
     * the click listeners keep the same object.
     */
    private List<FileItem> unzipItems;
    /**
     * Adapter for rlvJieya, built once in setupUnzipList and later fed through updateData.
     */
    private RLVZipAdapter unzipAdapter;

    /**
     * Raw directory listing of zipFileName, before the archive suffix filter.
     */
    private List<File> zipFiles;
    /**
     * Backing list of the zip adapter; only files whose names pass the suffix filter end up here.
     */
    private List<FileItem> zipItems;
    /**
     * Adapter for rlvYasuo, built once in setupZipList.
     */
    private RLVZipAdapter zipAdapter;

    /**
     * Starts true and is set false by the first checkMyPermission call, so the runtime request is
     * made at most once per instance.
     */
    private boolean permissionRequested = true;
    /**
     * Time of the last back press that did not exit, compared in onBackPressed.
     */
    private long lastBackPressTime;

    // Updated from the "number" bus event
    public static int use_number;

    /**
     * Supplies the layout id that the base class inflates into the binding.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Registered before the layout is set and unregistered in onDestroy; onDataUpdate and onFileEvent
        // receive events only in between.
        EventBus.getDefault().register(this);
        return R.layout.activity_main2;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * The item lists must exist before the setup methods add to them. The setup methods run before
     * initStorageDirs, which then sets both paths, creates the folders and refreshes both lists
     * again.
     */
    @Override
    public void initData() {
        super.initData();

        unzipItems = new ArrayList<>();
        zipItems = new ArrayList<>();

        setupUnzipList();
        setupZipList();

        // Check permissions
        checkMyPermission();

        initStorageDirs();

        // Immersion bar
        ImmersionBar.with(this).reset()
                .statusBarColor(R.color.color_FFFFFF).statusBarDarkFont(true).fitsSystemWindows(true).init();

        // Show login state
        if (AdUtils.isLogin()) {
            String phone = (String) AdUtils.getParam("Phone", "");
            binding.tvName.setText(phone);
            binding.ivUser.setImageDrawable(getResources().getDrawable(R.drawable.user3_icon));
        } else {
            binding.tvName.setText("点击登录/注册");
            binding.ivUser.setImageDrawable(getResources().getDrawable(R.drawable.user2_icon));
        }

        // Maps the fetched number onto the SWITCH_KEY flag: 0 stores true, and any other value,
        // such as 1 or -1, stores false. On failure the stored flag stays unchanged.
        UserUtil.getKey(AppConfig.SWITCH_KEY, new UserUtil.KeyInterFace() {
            @Override
            public void onSuccess(int number) {
                if (number == 0) {
                    AdUtils.setParam(AppConfig.SWITCH_KEY, true);
                } else {
                    AdUtils.setParam(AppConfig.SWITCH_KEY, false);
                }
            }

            @Override
            public void onFail() { }
        });
        // Posts false on the "updateApp" channel before calling the update checker with false.
        LiveDataBus.get().with("updateApp", Boolean.class).postValue(false);
        UpdateChecker.checkUpdate(this, false);

        UserUtil.isCanSeeAdUser();
        showCommentFromFeatureDialog("觉得功能不错的话给个好评鼓励一下吧!");

        setupClickListeners();
    }

    /**
     * Wires the header, the five compress shortcuts, the two decompress entries and the "more" row
     * to their target screens.
     */
    private void setupClickListeners() {
        // User profile
        binding.rlUser.setOnClickListener(v -> {
            // The login check runs on each click, so a login made on another screen is picked up
            // without rebuilding the listener.
            if (AdUtils.isLogin()) {
                Intent intent = new Intent(MainActivity.this, MyActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, LogiActivity.class);
                startActivity(intent);
            }
        });

        // VIP
        binding.ivVip.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, VipActivity.class);
            startActivity(intent);
        });

        // Compress PIC
        binding.llYasuoPic.setOnClickListener(v -> {
            // The five compress shortcuts send the same extras and differ only in "type": image,
            // video, music, text or apk.
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("type", "image");
            intent.putExtra("showSer", true);
            intent.putExtra("add", false);
            startActivity(intent);
        });

        // Compress video
        binding.llYasuoVideo.setOnClickListener(v -> {
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("type", "video");
            intent.putExtra("showSer", true);
            intent.putExtra("add", false);
            startActivity(intent);
        });

        // Compress audio
        binding.llYasuoAudio.setOnClickListener(v -> {
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("type", "music");
            intent.putExtra("showSer", true);
            intent.putExtra("add", false);
            startActivity(intent);
        });

        // Compress file
        binding.llYasuoFile.setOnClickListener(v -> {
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("type", "text");
            intent.putExtra("showSer", true);
            intent.putExtra("add", false);
            startActivity(intent);
        });

        // Compress APK
        binding.llYasuoApk.setOnClickListener(v -> {
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("type", "apk");
            intent.putExtra("showSer", true);
            intent.putExtra("add", false);
            startActivity(intent);
        });

        // Pick an archive to decompress
        binding.tvJieya.setOnClickListener(v -> {
            // tvJieya and tvJieya2 start the same picker, filtered to "zip" and marked with
            // fromUnzipFragment.
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("type", "zip");
            intent.putExtra("fromUnzipFragment", true);
            startActivity(intent);
        });

        // Pick an archive to decompress (list header)
        binding.tvJieya2.setOnClickListener(v -> {
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("type", "zip");
            intent.putExtra("fromUnzipFragment", true);
            startActivity(intent);
        });

        // More files
        binding.llMore.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, AllFileActivity.class);
            startActivity(intent);
        });
    }

    /**
     * mkdirs also creates any missing parent, so a fresh storage root gets both smkj/zip and
     * smkj/unzip. Calling it again after a permission grant creates folders that may have failed
     * earlier.
     */
    private void initStorageDirs() {
        zipFileName = Environment.getExternalStorageDirectory() + File.separator + "smkj/zip";
        unzipFileName = Environment.getExternalStorageDirectory() + File.separator + "smkj/unzip/";

        File folder = new File(zipFileName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        folder = new File(unzipFileName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Both lists are rebuilt once the folders exist, so the screen matches the disk after this
        // call.
        refreshUnZipData();
        refreshZipData();
    }

    /**
     * Only directories are kept, and each one is marked selected. A loose file inside the unzip
     * folder never shows up here.
     */
    private void setupUnzipList() {
        unzipFiles = FileUtils.listFilesInDir(unzipFileName);
        // A null listing or an empty one both leave unzipItems empty, and that empty list still
        // gets an adapter.
        if (unzipFiles != null && unzipFiles.size() > 0) {
            for (File file : unzipFiles) {
                if (FileUtils.isDir(file)) {
                    FileItem item = new FileItem();
                    item.setSelected(true);
                    item.setFile(file);
                    unzipItems.add(item);
                }
            }
        }
        Log.e("aaa", "解压文件1..." + unzipItems.size());
        unzipAdapter = new RLVZipAdapter(this, unzipItems, "unzip");
        binding.rlvJieya.setLayoutManager(new LinearLayoutManager(this));
        binding.rlvJieya.setAdapter(unzipAdapter);

        // Tapping a row opens UnzipActivity on the folder with isUip and noDelete both true. The
        // more button opens the bottom sheet for that row.
        unzipAdapter.setOnFileTitleClickListener(new RLVZipAdapter.OnFileTitleClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MainActivity.this, UnzipActivity.class);
                intent.putExtra("path", unzipItems.get(position).getFile().getAbsolutePath());
                intent.putExtra("isUip", true);
                intent.putExtra("noDelete", true);
                startActivity(intent);
            }

            @Override
            public void onMoreClick(int position) {
                showUnzipMenu(position);
            }
        });

        // The unzip list takes priority. When it is empty, the zip list is shown if it has items,
        // and otherwise the empty view. For example, 0 folders and 2 archives hide rlvJieya, show
        // rlvYasuo and hide llEmpty.
        if (unzipItems.size() > 0) {
            binding.rlvJieya.setVisibility(View.VISIBLE);
            binding.llEmpty.setVisibility(View.GONE);
        } else {
            binding.rlvJieya.setVisibility(View.GONE);
            if (zipItems.size() > 0) {
                binding.rlvYasuo.setVisibility(View.VISIBLE);
                binding.llEmpty.setVisibility(View.GONE);
            } else {
                binding.rlvYasuo.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a bottom sheet for one unzip folder with rename, show path and delete actions; each
     * action closes the sheet after it starts its own dialog.
     */
    private void showUnzipMenu(int position) {
        final Dialog dialog = new Dialog(this);
        View sheetView = View.inflate(this, R.layout.word_more_dialog2, null);
        TextView tv_name = sheetView.findViewById(R.id.tv_name);

        String name = unzipItems.get(position).getFile().getName();
        tv_name.setText(name);

        LinearLayout layout_rename = sheetView.findViewById(R.id.layout_rename);
        LinearLayout layout_file_path = sheetView.findViewById(R.id.layout_file_path);
        LinearLayout layout_delete = sheetView.findViewById(R.id.layout_delete);

        layout_rename.setOnClickListener(view -> {
            DialogFactory dialogFactory = new DialogFactory();
            dialogFactory.showRenameDialog(MainActivity.this, new DialogFactory.InputCallback() {
                @Override
                public void onConfirm(String text) {
                    // Compares the new name against the part before the first dot of every current
                    // item, including the one being renamed. Folder "photos.v2" yields "photos",
                    // so entering "photos" is rejected with a toast.
                    for (FileItem item : unzipItems) {
                        String[] nameParts = item.getFile().getName().split("\\.");
                        if (nameParts[0].equals(text)) {
                            ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                            return;
                        }
                    }
                    // Folders get the bare input text as the new name, with no extension added,
                    // and the list is then rebuilt from disk.
                    FileUtils.rename(unzipItems.get(position).getFile(), text);
                    refreshUnZipData();
                }

                @Override
                public void onCancel() { }
            });
            dialog.dismiss();
        });

        layout_file_path.setOnClickListener(view -> {
            new AlertDialog.Builder(this)
                    .setTitle("文件路径")
                    .setMessage("手机存储: " + unzipItems.get(position).getFile())
                    .show();
            dialog.dismiss();
        });

        // Deletion asks for confirmation first, and the sheet is dismissed right away while the
        // confirm dialog stays open.
        layout_delete.setOnClickListener(view -> {
            new AlertDialog.Builder(this)
                    .setTitle(name)
                    .setMessage("是否删除文件")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm callback reads unzipItems at the position captured when
                            // the sheet was opened.
                            deleteFile(unzipItems.get(position).getFile());
                        }
                    })
                    .show();
            dialog.dismiss();
        });

        // The content view is set before the window is styled, and the window is then anchored to
        // the bottom edge.
        dialog.setContentView(sheetView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        // MATCH_PARENT, so the sheet spans the full width along the bottom edge.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // Tapping outside the sheet closes it without running any action.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // Deletes on a worker thread, then refreshes the unzip list through the handler
    private void deleteFile(final File f) {
        // A folder is emptied by deleteAllInDir before delete removes it.
        Thread deleteThread = new Thread("Zip4j") {
            @Override
            public void run() {
                try {
                    if (FileUtils.isDir(f)) {
                        FileUtils.deleteAllInDir(f);
                    }
                    FileUtils.delete(f);
                    ToastUtils.showShort(getResources().getString(R.string.delete_success));
                    // The refresh goes through the handler so that refreshUnZipData, which touches
                    // views, runs on the thread the handler belongs to, not on this worker. An
                    // exception skips both the toast and the refresh.
                    handler.sendEmptyMessage(0);
                } catch (Exception ignore) {
                }
            }
        };
        deleteThread.start();
    }

    /**
     * When BaseApplication.refreshData is set, both lists are rebuilt on return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before refreshing, so one set of the flag causes one refresh.
        if (BaseApplication.refreshData) {
            BaseApplication.refreshData = false;
            refreshUnZipData();
            refreshZipData();
        }
    }

    /**
     * Rebuilds only the unzip list, and only when the event reports an update. With EventBus's
     * default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void onDataUpdate(DataUpdateEvent event) {
        if (event.isUpdated()) {
            refreshUnZipData();
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. Every message, whatever its what value, triggers a refresh of the unzip list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshUnZipData();
        }
    };

    /**
     * Rescans unzipFileName and rebuilds unzipItems in place with the same directories-only rule
     * as setupUnzipList, then hands the list to the adapter.
     */
    public void refreshUnZipData() {
        unzipFiles = FileUtils.listFilesInDir(unzipFileName);
        if (unzipItems != null) {
            unzipItems.clear();
        }
        // As in setup, a null or empty listing leaves the item list empty, which then selects the
        // fallback view below.
        if (unzipFiles != null && unzipFiles.size() > 0) {
            for (File file : unzipFiles) {
                if (FileUtils.isDir(file)) {
                    FileItem item = new FileItem();
                    item.setSelected(true);
                    item.setFile(file);
                    unzipItems.add(item);
                }
            }
        }

        // This clears the list object that BaseApplication.mFileList pointed to before this call,
        // then points the field at unzipFiles. Any holder of the old reference sees it emptied.
        // The new list holds every entry returned by FileUtils.listFilesInDir, not only those kept as items.
        BaseApplication.mFileList.clear();
        BaseApplication.mFileList = unzipFiles;
        Log.e("aaa", "解压文件2..." + unzipItems.size());
        unzipAdapter.updateData(unzipItems, "unzip");

        // Same view choice as in setupUnzipList. A non-empty unzip list never changes rlvYasuo's
        // visibility here.
        if (unzipItems.size() > 0) {
            binding.rlvJieya.setVisibility(View.VISIBLE);
            binding.llEmpty.setVisibility(View.GONE);
        } else {
            binding.rlvJieya.setVisibility(View.GONE);
            if (zipItems.size() > 0) {
                binding.rlvYasuo.setVisibility(View.VISIBLE);
                binding.llEmpty.setVisibility(View.GONE);
            } else {
                binding.rlvYasuo.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lists zipFileName and keeps only names with one of the twelve archive suffixes; the adapter
     * gets the "zip" mode.
     */
    private void setupZipList() {
        zipFiles = FileUtils.listFilesInDir(zipFileName);
        if (zipFiles.size() > 0) {
            for (File file : zipFiles) {
                // endsWith is case-sensitive, so "a.zip" is listed and "A.ZIP" is not.
                if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip") ||
                        file.getName().endsWith(".rar") || file.getName().endsWith(".7z") ||
                        file.getName().endsWith(".tar") || file.getName().endsWith(".wim") ||
                        file.getName().endsWith(".swm") || file.getName().endsWith(".zipx") ||
                        file.getName().endsWith(".xpi") || file.getName().endsWith(".odt") ||
                        file.getName().endsWith(".ods") || file.getName().endsWith(".epub")) {
                    FileItem item = new FileItem();
                    item.setSelected(true);
                    item.setFile(file);
                    zipItems.add(item);
                }
            }
        }

        Log.e("aaa", "压缩文件1..." + zipItems.size());
        zipAdapter = new RLVZipAdapter(this, zipItems, "zip");
        binding.rlvYasuo.setLayoutManager(new LinearLayoutManager(this));
        binding.rlvYasuo.setAdapter(zipAdapter);

        zipAdapter.setOnFileTitleClickListener(new RLVZipAdapter.OnFileTitleClickListener() {
            @Override
            public void onItemClick(int position) {
                openZipFile(position);
            }

            @Override
            public void onMoreClick(int position) {
                showZipMenu(position);
            }
        });

        // Mirror of the unzip choice: the zip list wins, and when it is empty the unzip list or
        // the placeholder is shown.
        if (zipItems.size() > 0) {
            binding.rlvYasuo.setVisibility(View.VISIBLE);
            binding.llEmpty.setVisibility(View.GONE);
        } else {
            binding.rlvYasuo.setVisibility(View.GONE);
            if (unzipItems.size() > 0) {
                binding.rlvJieya.setVisibility(View.VISIBLE);
                binding.llEmpty.setVisibility(View.GONE);
            } else {
                binding.rlvJieya.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens UnzipActivity on the archive's absolute path with noDelete false. Any exception while
     * building or starting the intent is printed and the tap does nothing.
     */
    private void openZipFile(int position) {
        try {
            Intent intent = new Intent(MainActivity.this, UnzipActivity.class);
            intent.putExtra("path", zipItems.get(position).getFile().getAbsolutePath());
            intent.putExtra("noDelete", false);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet for one archive with rename, open, show path, share and delete actions; it uses
     * its own layout but the same window setup as the unzip sheet.
     */
    private void showZipMenu(int position) {
        final Dialog dialog = new Dialog(this);
        View sheetView = View.inflate(this, R.layout.word_more_dialog3, null);
        TextView tv_name = sheetView.findViewById(R.id.tv_name);

        String name = zipItems.get(position).getFile().getName();
        tv_name.setText(name);

        LinearLayout layout_rename = sheetView.findViewById(R.id.layout_rename);
        LinearLayout layout_zip = sheetView.findViewById(R.id.layout_zip);
        LinearLayout layout_file_path = sheetView.findViewById(R.id.layout_file_path);
        LinearLayout layout_share = sheetView.findViewById(R.id.layout_share);
        LinearLayout layout_delete = sheetView.findViewById(R.id.layout_delete);

        layout_rename.setOnClickListener(view -> {
            DialogFactory dialogFactory = new DialogFactory();
            dialogFactory.showRenameDialog(MainActivity.this, new DialogFactory.InputCallback() {
                @Override
                public void onConfirm(String text) {
                    // Same duplicate rule as the folder rename: the input is compared with each
                    // name's part before its first dot.
                    for (FileItem item : zipItems) {
                        String[] nameParts = item.getFile().getName().split("\\.");
                        if (nameParts[0].equals(text)) {
                            ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                            return;
                        }
                    }
                    // Reuses the segment after the last dot as the extension. Renaming
                    // "backup.2024.zip" to "photos" gives "photos.zip".
                    String[] oldNameParts = zipItems.get(position).getFile().getName().split("\\.");
                    // The password saved under the old name is saved under the new one too.
                    SharedPreferencesUtils.put(text + "." + oldNameParts[oldNameParts.length - 1], SharedPreferencesUtils.get(zipItems.get(position).getFile().getName(), ""));
                    FileUtils.rename(zipItems.get(position).getFile(), text + "." + oldNameParts[oldNameParts.length - 1]);
                    refreshZipData();
                }

                @Override
                public void onCancel() { }
            });
            dialog.dismiss();
        });

        // "Open" runs the same path as tapping the row.
        layout_zip.setOnClickListener(view -> {
            openZipFile(position);
            dialog.dismiss();
        });

        layout_file_path.setOnClickListener(view -> {
            new AlertDialog.Builder(this)
                    .setTitle("文件路径")
                    .setMessage("手机存储: " + zipItems.get(position).getFile())
                    .show();
            dialog.dismiss();
        });

        // Shares the file through the system chooser with a wildcard MIME type and the URI built
        // by FileUtil.getFileUri.
        layout_share.setOnClickListener(view -> {
            Share2.Builder builder = new Share2.Builder(this)
                    .setContentType("*/*")
                    .setShareFileUri(FileUtil.getFileUri(this, "*/*", zipItems.get(position).getFile()));
            Share2 share2 = builder.build();
            share2.shareBySystem();
            dialog.dismiss();
        });

        layout_delete.setOnClickListener(view -> {
            new AlertDialog.Builder(this)
                    .setTitle(name)
                    .setMessage("是否删除文件")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike the folder delete, this runs on the calling thread and
                            // refreshes the zip list directly, without the handler.
                            FileUtils.delete(zipItems.get(position).getFile());
                            ToastUtils.showShort(getResources().getString(R.string.delete_success));
                            refreshZipData();
                        }
                    })
                    .show();
            dialog.dismiss();
        });

        dialog.setContentView(sheetView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Rebuilds only the zip list, and only when the event's flag is set.
     */
    @Subscribe
    public void onFileEvent(FileEvent event) {
        if (event.isFlag()) {
            refreshZipData();
        }
    }

    /**
     * Rescans zipFileName, refills zipItems in place with the same suffix filter, and picks which
     * list or placeholder to show.
     */
    public void refreshZipData() {
        zipFiles = FileUtils.listFilesInDir(zipFileName);

        if (zipItems != null) {
            zipItems.clear();
        }
        // This loop has no null or size check before iterating zipFiles.
        for (File file : zipFiles) {
            if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip") ||
                    file.getName().endsWith(".rar") || file.getName().endsWith(".7z") ||
                    file.getName().endsWith(".tar") || file.getName().endsWith(".wim") ||
                    file.getName().endsWith(".swm") || file.getName().endsWith(".zipx") ||
                    file.getName().endsWith(".xpi") || file.getName().endsWith(".odt") ||
                    file.getName().endsWith(".ods") || file.getName().endsWith(".epub")) {
                FileItem item = new FileItem();
                item.setSelected(true);
                item.setFile(file);
                zipItems.add(item);
            }
        }
        // The adapter gets the same zipItems object, now refilled.
        zipAdapter.updateData(zipItems, "zip");

        Log.e("aaa", "压缩文件2..." + zipItems.size());
        if (zipItems.size() > 0) {
            binding.rlvYasuo.setVisibility(View.VISIBLE);
            binding.llEmpty.setVisibility(View.GONE);
        } else {
            binding.rlvYasuo.setVisibility(View.GONE);
            if (unzipItems.size() > 0) {
                binding.rlvJieya.setVisibility(View.VISIBLE);
                binding.llEmpty.setVisibility(View.GONE);
            } else {
                binding.rlvJieya.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observing with this activity as owner ties delivery to its lifecycle; each new value
        // overwrites use_number.
        LiveDataBus.get().with("number", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer number) {
                use_number = number;
            }
        });
    }

    /**
     * On API 23 and above, checks both storage permissions and requests both together when either
     * is missing; below API 23 it does nothing.
     */
    public void checkMyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionRequested) {
                String[] perms = new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };

                boolean storageGranted =
                        checkSelfPermission(perms[0]) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(perms[1]) == PackageManager.PERMISSION_GRANTED;

                if (!storageGranted) {
                    // Request code 1024 must match the check in onRequestPermissionsResult.
                    requestPermissions(perms, 1024);
                }
                // Cleared whether or not a request was made, so later calls skip the check
                // entirely.
                permissionRequested = false;
            }
        }
    }

    /**
     * On a 1024 result with no denial, the folders are created and the lists refreshed. Any other
     * outcome shows a dialog that cannot be cancelled and points to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial of either permission is enough to take the dialog branch.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            // Permission granted, continue initialization
            initStorageDirs();
        } else {
            // Permission denied
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("应用缺少必要的权限！请点击设置按钮先授权")
                    .setCancelable(false)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings; if that start
                            // throws, the general settings screen is opened.
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED entry; an empty array has none, so it yields
     * true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same header as initData: the stored "Phone" value and the user3 icon when logged
     * in, or the login prompt and the user2 icon otherwise.
     */
    @Override
    public void setLoginState(boolean isLogin) {
        super.setLoginState(isLogin);
        if (isLogin) {
            String phone = (String) AdUtils.getParam("Phone", "");
            binding.tvName.setText(phone);
            binding.ivUser.setImageDrawable(getResources().getDrawable(R.drawable.user3_icon));
        } else {
            binding.tvName.setText("点击登录/注册");
            binding.ivUser.setImageDrawable(getResources().getDrawable(R.drawable.user2_icon));
        }
    }

    @Override
    public void setUserData(UserModel.DataBean userData) {
        super.setUserData(userData);
    }

    /**
     * Exits only on a second press within 2000 ms. A press at 0 ms shows the toast; one at 1500 ms
     * exits; one at 2500 ms instead resets the timer and shows the toast again.
     */
    @Override
    public void onBackPressed() {
        //监听返回键
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            // Only this branch lets the base class handle back; it runs only when the gap since
            // the last stored press is under 2000 ms.
            super.onBackPressed();
        } else {
            // The stored time is only replaced when the press did not exit, so each toast starts a
            // new 2000 ms window.
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show("再按一次返回键退出应用");
        }
    }

    /**
     * Only isShowVerticalAndStimulateAd returns true here; banner and native ads are off for this
     * screen.
     */
    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        return true;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDismissCall() {

    }

    /**
     * Unregisters from EventBus after the base teardown, ending delivery to both subscribers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows two lists read from fixed directories: folders under MainActivity.unzipFileName on one
 * tab, and files with known archive suffixes under MainActivity.zipFileName on the other. The user
 * can open, rename, locate, share or delete entries. The two flags unzipTabShown and selectMode
 * decide what every button does, while each tab keeps its own list of selected positions that is
 * handed to its adapter. The two load methods build the adapters during initViewObservable. After
 * that, the refresh methods re-list a directory, refill the same item list in place and push it to
 * the adapter. Deletes and renames set BaseApplication.refreshData, background folder deletes
 * report back through refreshHandler, and an EventBus DataUpdateEvent switches the screen back to
 * the unzip tab and re-lists it.
 */
package com.sytatec.zipking.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatec.zipking.util.FileUtils;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.zalrotia.adcommon.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.zipking.BaseApplication;
import com.sytatec.zipking.R;
import com.sytatec.zipking.adapter.RLVZipAdapter2;
import com.sytatec.zipking.bean.DataUpdateEvent;
import com.sytatec.zipking.bean.FileItem;
import com.sytatec.zipking.databinding.AllFileBinding;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.view.DialogFactory;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllFileActivity extends BaseActivity<AllFileBinding, BaseViewModel> {

    /**
     * Raw listing of the unzip directory, replaced on every load or refresh; refreshUnZipData also
     * hands this same list to BaseApplication.mFileList.
     */
    private List<File> unzipFiles;
    /**
     * This one list instance is given to unzipAdapter and is cleared and refilled on each refresh
     * rather than replaced, so adapter positions always index into it.
     */
    private List<FileItem> unzipItems;
    private RLVZipAdapter2 unzipAdapter;
    /**
     * Chooses which tab's lists the edit, select-all and delete buttons act on; it starts true
     * because initViewObservable leaves the unzip list as the visible one.
     */
    private boolean unzipTabShown = true;
    /**
     * One flag shared by both tabs: switching tabs while it is true keeps selection mode on and
     * reapplies that tab's own saved selection.
     */
    private boolean selectMode = false;
    /**
     * Positions into unzipItems, stored as Integer objects; the adapter receives this very list
     * through setSelectedPositions.
     */
    private List<Integer> selectedUnzipIndexes = new ArrayList<>();
    /**
     * Positions into zipItems, kept apart from the unzip selection so each tab remembers its own
     * choices.
     */
    private List<Integer> selectedZipIndexes = new ArrayList<>();

    private List<File> zipFiles;
    private List<FileItem> zipItems;
    private RLVZipAdapter2 zipAdapter;
    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * activity. Worker threads in deleteFile send it an empty message, and the message's content
     * is ignored; its only job is to run refreshUnZipData on that thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshUnZipData();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusBarDarkFont(true) asks for dark status bar text and icons, and init applies the
        // setting to this activity.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, so onDataUpdate can
        // receive events for as long as the activity lives.
        EventBus.getDefault().register(this);
        return R.layout.activity_all_file;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Both lists must exist before the load methods run, because those methods append into
        // them and pass them to the new adapters.
        unzipItems = new ArrayList<>();
        zipItems = new ArrayList<>();

        // The order matters: loadUnzipFiles and loadZipFiles each create their adapter, and
        // loadZipFiles ends by showing the zip list whenever it has items.
        loadUnzipFiles();
        loadZipFiles();
        // This call lists the unzip directory again and makes the unzip list the visible one, or
        // shows the empty view if it has no folders, which matches unzipTabShown starting true.
        refreshUnZipData();


        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Switch to the unzipped files tab
        binding.unzipTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.unzipTabText.setTextColor(getResources().getColor(R.color.color_xz1));
                binding.unzipTabIndicator.setVisibility(View.VISIBLE);
                binding.unzipList.setVisibility(View.VISIBLE);
                binding.zipTabText.setTextColor(getResources().getColor(R.color.color_xz2));
                binding.zipTabIndicator.setVisibility(View.GONE);
                binding.zipList.setVisibility(View.GONE);
                // Re-reads the directory every time the tab is opened, so folders added or removed
                // elsewhere are picked up.
                refreshUnZipData();

                unzipTabShown = true;
                // In select mode the adapter gets this tab's saved positions back; outside it the
                // adapter is simply switched to normal mode.
                if (selectMode) {
                    if (unzipAdapter != null) {
                        unzipAdapter.setSelectionMode(true);
                        unzipAdapter.setSelectedPositions(selectedUnzipIndexes);
                    }
                } else {
                    if (unzipAdapter != null) {
                        unzipAdapter.setSelectionMode(false);
                    }
                }
            }
        });

        // Switch to the archives tab
        binding.zipTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.unzipTabText.setTextColor(getResources().getColor(R.color.color_xz2));
                binding.unzipTabIndicator.setVisibility(View.GONE);
                binding.unzipList.setVisibility(View.GONE);
                binding.zipTabText.setTextColor(getResources().getColor(R.color.color_xz1));
                binding.zipTabIndicator.setVisibility(View.VISIBLE);
                binding.zipList.setVisibility(View.VISIBLE);
                // Same as the unzip tab: the archive list is rebuilt from disk each time this tab
                // is shown.
                refreshZipData();

                unzipTabShown = false;
                if (selectMode) {
                    if (zipAdapter != null) {
                        zipAdapter.setSelectionMode(true);
                        zipAdapter.setSelectedPositions(selectedZipIndexes);
                    }
                } else {
                    if (zipAdapter != null) {
                        zipAdapter.setSelectionMode(false);
                    }
                }
            }
        });

        // Enter select mode
        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select mode can start only when the current tab has items. Otherwise a short
                // toast is shown and selectMode stays false.
                if (unzipTabShown) {
                    if (unzipItems.size() > 0) {
                        binding.cancelButton.setVisibility(View.VISIBLE);
                        binding.selectAllButton.setVisibility(View.VISIBLE);
                        binding.bottomBar.setVisibility(View.VISIBLE);

                        binding.editButton.setVisibility(View.GONE);
                        binding.backButton.setVisibility(View.GONE);

                        if (unzipAdapter != null) {
                            unzipAdapter.setSelectionMode(true);
                            // Clearing before handing the list over means each edit session starts
                            // with nothing ticked on this tab; the other tab's saved positions are
                            // left as they are.
                            selectedUnzipIndexes.clear();
                            unzipAdapter.setSelectedPositions(selectedUnzipIndexes);
                        }

                        selectMode = true;
                    } else {
                        Toast.makeText(AllFileActivity.this, "\u89e3\u538b\u6587\u4ef6\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Mirror of the unzip branch, using the archive list, its adapter and its
                    // selection.
                    if (zipItems.size() > 0) {
                        binding.cancelButton.setVisibility(View.VISIBLE);
                        binding.selectAllButton.setVisibility(View.VISIBLE);
                        binding.bottomBar.setVisibility(View.VISIBLE);

                        binding.editButton.setVisibility(View.GONE);
                        binding.backButton.setVisibility(View.GONE);

                        if (zipAdapter != null) {
                            zipAdapter.setSelectionMode(true);
                            selectedZipIndexes.clear();
                            zipAdapter.setSelectedPositions(selectedZipIndexes);
                        }

                        selectMode = true;
                    } else {
                        Toast.makeText(AllFileActivity.this, "\u538b\u7f29\u6587\u4ef6\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Leave select mode
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the normal toolbar and takes both adapters out of selection mode,
                // whichever tab is shown; the index lists themselves are not cleared here.
                binding.cancelButton.setVisibility(View.GONE);
                binding.selectAllButton.setVisibility(View.GONE);
                binding.bottomBar.setVisibility(View.GONE);

                binding.editButton.setVisibility(View.VISIBLE);
                binding.backButton.setVisibility(View.VISIBLE);

                if (unzipAdapter != null) {
                    unzipAdapter.setSelectionMode(false);
                }
                if (zipAdapter != null) {
                    zipAdapter.setSelectionMode(false);
                }

                selectMode = false;
            }
        });

        // Select all items of the current tab
        binding.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the selection as every index from 0 to size minus one. For three items
                // the list becomes [0, 1, 2]. Clearing first keeps a second press from adding
                // duplicates.
                if (unzipTabShown) {
                    if (selectedUnzipIndexes != null && selectedUnzipIndexes.size() > 0) {
                        selectedUnzipIndexes.clear();
                    }

                    if (unzipItems != null && unzipItems.size() > 0) {
                        for (int i = 0; i < unzipItems.size(); i++) {
                            selectedUnzipIndexes.add(i);
                        }
                        // The adapter receives the same list object, so later toggles in the item
                        // click listener change what it holds.
                        unzipAdapter.setSelectedPositions(selectedUnzipIndexes);
                        unzipAdapter.setSelectionMode(true);
                    } else {
                        Toast.makeText(AllFileActivity.this, "\u89e3\u538b\u6587\u4ef6\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (selectedZipIndexes != null && selectedZipIndexes.size() > 0) {
                        selectedZipIndexes.clear();
                    }

                    // Same select-all logic for the archives tab; an empty list gives a short
                    // toast and changes nothing.
                    if (zipItems != null && zipItems.size() > 0) {
                        for (int i = 0; i < zipItems.size(); i++) {
                            selectedZipIndexes.add(i);
                        }
                        zipAdapter.setSelectedPositions(selectedZipIndexes);
                        zipAdapter.setSelectionMode(true);
                    } else {
                        Toast.makeText(AllFileActivity.this, "\u538b\u7f29\u6587\u4ef6\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Delete the selected items
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one position must be selected on the visible tab before the
                // confirmation dialog opens; the actual deletion happens only in that dialog's
                // confirm handler.
                if (unzipTabShown) {
                    if (selectedUnzipIndexes.size() <= 0) {
                        Toast.makeText(AllFileActivity.this, "\u8bf7\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u6587\u4ef6", Toast.LENGTH_SHORT).show();
                    } else {
                        showDeleteDialog();
                    }
                } else {
                    if (selectedZipIndexes.size() <= 0) {
                        Toast.makeText(AllFileActivity.this, "\u8bf7\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u6587\u4ef6", Toast.LENGTH_SHORT).show();
                    } else {
                        showDeleteDialog();
                    }
                }
            }
        });
    }

    /**
     * After confirmation, deletes the selection of the visible tab. Unzip-tab items go through
     * deleteFile on background threads, while archives are handled by a synchronous FileUtils.delete
     * call followed by an immediate refreshZipData. In both cases the screen then leaves select
     * mode.
     */
    private void showDeleteDialog() {
        Dialog dialog = new Dialog(this);
        // A centred confirmation dialog inflated from word_more_dialog4, which has its own cancel
        // and confirm views.
        View sheetView = View.inflate(this, R.layout.word_more_dialog4, null);
        TextView tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        TextView tv_sure = sheetView.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unzipTabShown) {
                    if (selectedUnzipIndexes.size() > 0) {
                        // Each selected folder is passed to deleteFile, which removes it on a
                        // separate thread. So the refreshUnZipData right after can still list
                        // folders that are not yet gone, and each thread triggers one more refresh
                        // through refreshHandler when it finishes.
                        for (Integer index : selectedUnzipIndexes) {
                            deleteFile(unzipItems.get(index).getFile());
                        }

                        refreshUnZipData();
                    }
                } else {
                    if (selectedZipIndexes.size() > 0) {
                        for (Integer index : selectedZipIndexes) {
                            // Archives are deleted directly on this thread, one FileUtils.delete
                            // per selected position, before refreshZipData lists the directory
                            // again.
                            FileUtils.delete(zipItems.get(index).getFile());
                        }
                        refreshZipData();
                    }
                }

                // Leaves select mode the same way the cancel button does, and also empties both
                // selection lists so no stale positions survive the rebuilt item lists.
                binding.cancelButton.setVisibility(View.GONE);
                binding.selectAllButton.setVisibility(View.GONE);
                binding.bottomBar.setVisibility(View.GONE);

                binding.editButton.setVisibility(View.VISIBLE);
                binding.backButton.setVisibility(View.VISIBLE);

                if (unzipAdapter != null) {
                    unzipAdapter.setSelectionMode(false);
                }
                if (zipAdapter != null) {
                    zipAdapter.setSelectionMode(false);
                }
                selectedUnzipIndexes.clear();
                selectedZipIndexes.clear();

                selectMode = false;

                // The shared BaseApplication.refreshData flag is raised after every delete or
                // rename on this screen.
                BaseApplication.refreshData = true;
                dialog.dismiss();
            }
        });
        dialog.setContentView(sheetView);
        Window dialogWindow = dialog.getWindow();
        // The window background comes from shape_dialog_background2, the same drawable the two
        // item menus use.
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        // WRAP_CONTENT for both width and height, so the confirm dialog sizes to its content and
        // is centred.
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        // Tapping outside only dismisses the dialog; nothing is deleted unless the confirm view is
        // pressed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * With no thread mode given, EventBus runs this on whatever thread posted the event.
     */
    @Subscribe
    public void onDataUpdate(DataUpdateEvent event) {
        // Only an event whose isUpdated is true resets the screen to the unzip tab and re-lists
        // it; selectMode and the toolbar are not touched, and a false event is ignored.
        if (event.isUpdated()) {
            binding.unzipTabText.setTextColor(getResources().getColor(R.color.color_xz1));
            binding.unzipTabIndicator.setVisibility(View.VISIBLE);
            binding.unzipList.setVisibility(View.VISIBLE);
            binding.zipTabText.setTextColor(getResources().getColor(R.color.color_xz2));
            binding.zipTabIndicator.setVisibility(View.GONE);
            binding.zipList.setVisibility(View.GONE);
            refreshUnZipData();
            unzipTabShown = true;
        }
    }

    /**
     * All three ad hooks return false for this screen, and the two callbacks after them are empty.
     */
    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDismissCall() {

    }

    /**
     * A null or empty listing leaves unzipItems empty. Only entries for which FileUtils.isDir returns
     * true are listed.
     */
    private void loadUnzipFiles() {
        unzipFiles = FileUtils.listFilesInDir(MainActivity.unzipFileName);
        if (unzipFiles != null && unzipFiles.size() > 0) {
            for (File file : unzipFiles) {
                // Plain files in the directory are skipped; each folder becomes one FileItem
                // marked expanded.
                if (FileUtils.isDir(file)) {
                    FileItem fileItem = new FileItem();
                    fileItem.setExpanded(true);
                    fileItem.setFile(file);

                    unzipItems.add(fileItem);
                }
            }
        }

        // The adapter is created even when the list is empty, so refreshUnZipData always has an
        // adapter to update later.
        unzipAdapter = new RLVZipAdapter2(this, unzipItems, "unzip");
        binding.unzipList.setLayoutManager(new LinearLayoutManager(this));
        binding.unzipList.setAdapter(unzipAdapter);

        unzipAdapter.setOnFileTitleClickListener(new RLVZipAdapter2.OnFileTitleClickListener() {
            @Override
            public void onItemClick(int position) {
                // In select mode a tap toggles the position: it is added if absent and removed if
                // present, and then the adapter gets the updated list.
                if (selectMode) {
                    if (!selectedUnzipIndexes.contains(position)) {
                        selectedUnzipIndexes.add(position);
                    } else {
                        // The cast to Integer picks List.remove(Object), which removes the value;
                        // with a bare int it would remove by index instead.
                        selectedUnzipIndexes.remove((Integer) position);
                    }
                    unzipAdapter.setSelectedPositions(selectedUnzipIndexes);
                } else {
                    Intent intent = new Intent(AllFileActivity.this, UnzipActivity.class);
                    // Passes the folder's absolute path with the flags isUip and noDelete both set
                    // to true; openZipFile sends noDelete false and no isUip extra.
                    intent.putExtra("path", unzipItems.get(position).getFile().getAbsolutePath());
                    intent.putExtra("isUip", true);
                    intent.putExtra("noDelete", true);
                    startActivity(intent);
                }
            }

            @Override
            public void onMoreClick(int position) {
                // The per-item menu is ignored while selecting, so a menu action can't act on a
                // list that is in the middle of being edited.
                if (!selectMode) {
                    showUnzipItemMenu(position);
                }
            }
        });
        // With folders present the unzip list is shown and the zip list hidden; otherwise both
        // lists are hidden and the empty view is shown.
        if (unzipItems.size() > 0) {
            binding.unzipList.setVisibility(View.VISIBLE);
            binding.zipList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.unzipList.setVisibility(View.GONE);
            binding.zipList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A full-width bottom menu for one folder, offering rename, show path and delete. The position
     * is captured when the menu opens, and each action reads unzipItems at that position when it
     * is clicked.
     */
    private void showUnzipItemMenu(int position) {
        Dialog dialog = new Dialog(this);
        View sheetView = View.inflate(this, R.layout.word_more_dialog2, null);
        TextView tv_name = sheetView.findViewById(R.id.tv_name);
        String name = unzipItems.get(position).getFile().getName();
        tv_name.setText(name);
        LinearLayout layout_rename = sheetView.findViewById(R.id.layout_rename);
        LinearLayout layout_file_path = sheetView.findViewById(R.id.layout_file_path);
        LinearLayout layout_delete = sheetView.findViewById(R.id.layout_delete);

        layout_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogFactory().showRenameDialog(AllFileActivity.this, new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String newName) {
                        for (FileItem bean : unzipItems) {
                            // Compares the typed name with the part of each listed name before its
                            // first dot. Typing "photos" is rejected if "photos" or "photos.v2" is
                            // listed, including the folder being renamed, and then nothing
                            // changes.
                            if (bean.getFile().getName().split("\\.")[0].equals(newName)) {
                                ToastUtils.showShort(AllFileActivity.this.getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }


                        // Folders take exactly the typed name with nothing appended, unlike
                        // archives, which keep their extension.
                        FileUtils.rename(unzipItems.get(position).getFile(), newName);
                        refreshUnZipData();
                        BaseApplication.refreshData = true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // The menu closes as soon as the rename dialog opens; the rename itself runs
                // later, in onConfirm.
                dialog.dismiss();
            }
        });
        layout_file_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AllFileActivity.this)
                        .setTitle("\u6587\u4ef6\u8def\u5f84")
                        .setMessage("\u624b\u673a\u5b58\u50a8: " + unzipItems.get(position).getFile())
                        .show();
                dialog.dismiss();
            }
        });
        layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AllFileActivity.this).setTitle(name)
                        .setMessage("\u662f\u5426\u5220\u9664\u6587\u4ef6")
                        .setNegativeButton("\u53d6\u6d88", null)
                        .setPositiveButton("\u5220\u9664", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // deleteFile works on a background thread and refreshes the list
                                // through refreshHandler when done, so no refresh is called here.
                                deleteFile(unzipItems.get(position).getFile());
                                BaseApplication.refreshData = true;
                            }
                        })
                        .show();
                dialog.dismiss();
            }
        });

        dialog.setContentView(sheetView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        // MATCH_PARENT, so the menu spans the full width, and Gravity.BOTTOM anchors it like a
        // bottom sheet.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // Deletes the file (and its contents if it is a folder) off the main thread, then refreshes the list
    private void deleteFile(File file) {
        // Each call starts its own thread, so deleting several folders runs several of these at
        // once.
        new Thread("Zip4j"){
            @Override
            public void run() {
                try {
                    // A folder's contents are removed first, and then the entry itself is deleted.
                    if (FileUtils.isDir(file)) {
                        FileUtils.deleteAllInDir(file);
                    }
                    FileUtils.delete(file);
                    ToastUtils.showShort(AllFileActivity.this.getResources().getString(R.string.delete_success));
                    // Message 0 goes to refreshHandler, which calls refreshUnZipData on the
                    // handler's thread rather than on this worker thread.
                    refreshHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Lists MainActivity.zipFileName and keeps only names ending in one of twelve suffixes.
     * endsWith is case-sensitive, so "a.zip" is kept but "A.ZIP" is not.
     */
    private void loadZipFiles() {
        zipFiles = FileUtils.listFilesInDir(MainActivity.zipFileName);
        if (zipFiles.size() > 0) {
            for (File file : zipFiles) {
                // This suffix list is repeated in refreshZipData; both must be changed together,
                // or an archive would appear on first load and vanish after a refresh, or the
                // other way round.
                if (file.getName().endsWith(".jar") ||
                        file.getName().endsWith(".zip") ||
                        file.getName().endsWith(".rar") ||
                        file.getName().endsWith(".7z") ||
                        file.getName().endsWith(".tar") ||
                        file.getName().endsWith(".wim") ||
                        file.getName().endsWith(".swm") ||
                        file.getName().endsWith(".zipx") ||
                        file.getName().endsWith(".xpi") ||
                        file.getName().endsWith(".odt") ||
                        file.getName().endsWith(".ods") ||
                        file.getName().endsWith(".epub")) {

                    FileItem fileItem = new FileItem();
                    fileItem.setExpanded(true);
                    fileItem.setFile(file);

                    zipItems.add(fileItem);
                }
            }
        }

        // As with the unzip adapter, it is created even for an empty list so refreshZipData can
        // always update it.
        zipAdapter = new RLVZipAdapter2(this, zipItems, "zip");
        binding.zipList.setLayoutManager(new LinearLayoutManager(this));
        binding.zipList.setAdapter(zipAdapter);

        zipAdapter.setOnFileTitleClickListener(new RLVZipAdapter2.OnFileTitleClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the tapped position in the archive selection, using the same
                // add-or-remove-by-value logic as the unzip list.
                if (selectMode) {
                    if (!selectedZipIndexes.contains(position)) {
                        selectedZipIndexes.add(position);
                    } else {
                        selectedZipIndexes.remove((Integer) position);
                    }
                    zipAdapter.setSelectedPositions(selectedZipIndexes);
                } else {
                    openZipFile(position);
                }
            }

            @Override
            public void onMoreClick(int position) {
                if (!selectMode) {
                    showZipItemMenu(position);
                }
            }
        });
        // Leaves the zip list visible when it has items, which is why initViewObservable calls
        // refreshUnZipData afterwards.
        if (zipItems.size() > 0) {
            binding.unzipList.setVisibility(View.GONE);
            binding.zipList.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.unzipList.setVisibility(View.GONE);
            binding.zipList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used both for a plain tap and for the menu's open action; any exception while building or
     * starting the intent is printed and swallowed, so the screen stays as it was.
     */
    private void openZipFile(int position) {
        try {
            Intent intent = new Intent(AllFileActivity.this, UnzipActivity.class);
            intent.putExtra("path", zipItems.get(position).getFile().getAbsolutePath());
            intent.putExtra("noDelete", false);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A full-width bottom menu for one archive with five actions: rename, open, show path, share
     * and delete. All of them index zipItems with the position captured when the menu opened.
     */
    private void showZipItemMenu(int position) {
        Dialog dialog = new Dialog(this);
        View sheetView = View.inflate(this, R.layout.word_more_dialog3, null);
        TextView tv_name = sheetView.findViewById(R.id.tv_name);
        String name = zipItems.get(position).getFile().getName();
        tv_name.setText(name);
        LinearLayout layout_rename = sheetView.findViewById(R.id.layout_rename);
        LinearLayout layout_zip = sheetView.findViewById(R.id.layout_zip);
        LinearLayout layout_file_path = sheetView.findViewById(R.id.layout_file_path);
        LinearLayout layout_share = sheetView.findViewById(R.id.layout_share);
        LinearLayout layout_delete = sheetView.findViewById(R.id.layout_delete);

        layout_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogFactory().showRenameDialog(AllFileActivity.this, new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String newName) {
                        for (FileItem bean : zipItems) {
                            // Only the part before the first dot is compared, so an existing
                            // "backup.rar" blocks renaming "x.zip" to "backup" even though the
                            // result would be "backup.zip".
                            if (bean.getFile().getName().split("\\.")[0].equals(newName)) {
                                ToastUtils.showShort(AllFileActivity.this.getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }

                        String oldName = zipItems.get(position).getFile().getName();
                        // keep the archive's extension (text after the last dot)
                        String extension = oldName.substring(oldName.lastIndexOf('.') + 1);

                        // For "data.backup.zip" the extension is "zip", and typing "new" gives
                        // "new.zip". A name with no dot makes lastIndexOf return -1, so the whole
                        // name becomes the extension: "archive" renamed to "x" becomes
                        // "x.archive". The password saved under the old name is saved under the
                        // new one too.
                        SharedPreferencesUtils.put(newName + "." + extension, SharedPreferencesUtils.get(oldName, ""));
                        // The new name and the carried-over extension form the target name passed
                        // to FileUtils.rename, and the preference key written just above uses the
                        // same string.
                        FileUtils.rename(zipItems.get(position).getFile(), newName + "." + extension);
                        refreshZipData();
                        BaseApplication.refreshData = true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.dismiss();
            }
        });
        // Same result as tapping the item outside select mode.
        layout_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZipFile(position);
                dialog.dismiss();
            }
        });
        layout_file_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AllFileActivity.this)
                        .setTitle("\u6587\u4ef6\u8def\u5f84")
                        .setMessage("\u624b\u673a\u5b58\u50a8: " + zipItems.get(position).getFile())
                        .show();
                dialog.dismiss();
            }
        });
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share2.Builder builder = new Share2.Builder(AllFileActivity.this)
                        .setContentType("*/*")
                        .setShareFileUri(FileUtil.getFileUri(AllFileActivity.this, "*/*", zipItems.get(position).getFile()));

                Share2 share2 = builder.build();
                share2.shareBySystem();
                dialog.dismiss();
            }
        });
        layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AllFileActivity.this).setTitle(name)
                        .setMessage("\u662f\u5426\u5220\u9664\u6587\u4ef6")
                        .setNegativeButton("\u53d6\u6d88", null)
                        .setPositiveButton("\u5220\u9664", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Unlike the unzip menu, this delete runs directly on this thread,
                                // so the toast and refreshZipData come after the file has been
                                // removed.
                                FileUtils.delete(zipItems.get(position).getFile());
                                ToastUtils.showShort(AllFileActivity.this.getResources().getString(R.string.delete_success));
                                BaseApplication.refreshData = true;
                                refreshZipData();
                            }
                        })
                        .show();
                dialog.dismiss();
            }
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
     * Requires unzipAdapter, so loadUnzipFiles must have run first. It re-lists the directory,
     * refills unzipItems in place with folders only, updates the shared list and the adapter, and
     * then sets visibility.
     */
    public void refreshUnZipData() {
        unzipFiles = FileUtils.listFilesInDir(MainActivity.unzipFileName);
        // The list is cleared rather than replaced, so the adapter and the selection logic keep
        // pointing at the same object.
        if (unzipItems != null) {
            unzipItems.clear();
        }
        if (unzipFiles != null && unzipFiles.size() > 0) {
            for (File file : unzipFiles) {
                if (FileUtils.isDir(file)) {
                    FileItem fileItem = new FileItem();
                    fileItem.setExpanded(true);
                    fileItem.setFile(file);

                    unzipItems.add(fileItem);
                }
            }
        }
        // mFileList is set to the raw directory listing, including entries that FileUtils.isDir
        // filtered out of unzipItems. It is not set to the displayed items.
        BaseApplication.mFileList.clear();
        BaseApplication.mFileList = unzipFiles;

        Log.e("aaa", "unZipFile.size()..." + unzipItems.size());
        // updateData gets the refilled list; a null listing leaves it empty, and the empty view is
        // shown.
        unzipAdapter.updateData(unzipItems, "unzip");
        // This always hides zipList, whichever tab is marked as shown, so a refresh posted by
        // refreshHandler makes the unzip list the visible one.
        if (unzipItems.size() > 0) {
            binding.unzipList.setVisibility(View.VISIBLE);
            binding.zipList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.unzipList.setVisibility(View.GONE);
            binding.zipList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires zipAdapter, so loadZipFiles must have run first. It re-lists the archive directory,
     * refills zipItems in place using the same twelve suffixes, and updates the adapter and the
     * visibility.
     */
    public void refreshZipData() {
        zipFiles = FileUtils.listFilesInDir(MainActivity.zipFileName);
        if (zipItems != null) {
            zipItems.clear();
        }
        for (File file : zipFiles) {
            if (file.getName().endsWith(".jar") ||
                    file.getName().endsWith(".zip") ||
                    file.getName().endsWith(".rar") ||
                    file.getName().endsWith(".7z") ||
                    file.getName().endsWith(".tar") ||
                    file.getName().endsWith(".wim") ||
                    file.getName().endsWith(".swm") ||
                    file.getName().endsWith(".zipx") ||
                    file.getName().endsWith(".xpi") ||
                    file.getName().endsWith(".odt") ||
                    file.getName().endsWith(".ods") ||
                    file.getName().endsWith(".epub")) {

                FileItem fileItem = new FileItem();
                fileItem.setExpanded(true);
                fileItem.setFile(file);

                zipItems.add(fileItem);
            }
        }

        zipAdapter.updateData(zipItems, "zip");
        Log.e("aaa", "zipFile.size()..." + zipItems.size());
        // Mirror of refreshUnZipData: the unzip list is hidden in both branches, and the zip list
        // or the empty view is shown.
        if (zipItems.size() > 0) {
            binding.unzipList.setVisibility(View.GONE);
            binding.zipList.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.unzipList.setVisibility(View.GONE);
            binding.zipList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView; after this the activity gets no more
        // DataUpdateEvent calls.
        EventBus.getDefault().unregister(this);
    }
}

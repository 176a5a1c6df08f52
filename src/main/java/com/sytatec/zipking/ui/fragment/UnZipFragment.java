/*
 * Shows the folders found directly inside the directory named by MainActivity.unzipFileName. The
 * user can open, rename, delete or re-zip them one at a time from a row menu, or pick several in
 * select mode. initData builds fileItems from the listing, hands that same list to FileAdapter and
 * wires the listeners, and reload refills the list in place after each change. Select mode keeps
 * the static ImageAdapter.checkedMap, keyed by file path, in step with selectedItems, which the
 * bottom-bar buttons act on. Deletes run on a background thread and report back through Handlers,
 * and the host hears of zip, delete and select-mode events through a ZipFragment.ActionListener.
 */
package com.sytatec.zipking.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytatec.zipking.util.FileUtils;
import com.zalrotia.adcommon.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatec.zipking.R;
import com.sytatec.zipking.adapter.FileAdapter;
import com.sytatec.zipking.adapter.ImageAdapter;
import com.sytatec.zipking.bean.FileItem;
import com.sytatec.zipking.databinding.FragmentUnZipBinding;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.ui.activity.UnzipActivity;
import com.sytatec.zipking.ui.activity.ZipFileActivity;
import com.sytatec.zipking.view.DialogFactory;
import com.sytatec.zipking.view.FileMorePopup;
import com.sytatec.zipking.view.LoadingDialog;
import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 解压
 * Use the {@link UnZipFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UnZipFragment extends BaseFragment<FragmentUnZipBinding, BaseViewModel> {

    /**
     * Listing of the unzip folder; only entries for which FileUtils.isDir returns true become list
     * items, here and in reload.
     */
    private List<File> files;
    /**
     * Path of the directory whose subfolders are listed. It is copied once from MainActivity in
     * initParam, so a later change to that static field reaches this fragment only if initParam
     * runs again.
     */
    private String unzipFileName;
    /**
     * Built in initData over the fileItems list itself, so this field and adapter.getData() refer
     * to the same list, also after reload.
     */
    private FileAdapter adapter;

    /**
     * Rows shown by the adapter, one per subfolder; reload clears and refills this list in place
     * rather than replacing it.
     */
    private List<FileItem> fileItems;
    /**
     * Items chosen in select mode, in tap order; emptied on each select-mode flip and by
     * toggleSelectAll before it refills it.
     */
    private List<FileItem> selectedItems;
    /**
     * True while row taps toggle check marks instead of opening a folder; reload sets it back to
     * false.
     */
    private boolean selectMode;
    /**
     * Remembers the last toggleSelectAll choice; neither toggleSelectMode nor reload resets it, so
     * the next call acts on that last choice.
     */
    private boolean selectAll;
    /**
     * setCallback must be called before any zip, bulk delete or select-mode toggle, since each of
     * them calls this listener directly.
     */
    private ZipFragment.ActionListener callback;
    /**
     * Spinner for deletions: shown before the deleting thread starts and dismissed from that
     * thread.
     */
    private LoadingDialog progressDialog;

    public void setCallback(ZipFragment.ActionListener callback) {
        this.callback = callback;
    }

    public static UnZipFragment newInstance() {
        return new UnZipFragment();
    }

    @Override
    public void initParam() {
        super.initParam();
        unzipFileName = MainActivity.unzipFileName;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        return R.layout.fragment_un_zip;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();

        // Created before the listing is read, so it exists even when the listing below turns out
        // null.
        progressDialog = new LoadingDialog(getContext(), "删除中...");
        binding.llBottom.setVisibility(View.GONE);
        fileItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        // Direct entries of the unzip directory; a null result skips all adapter and listener
        // setup below.
        files = FileUtils.listFilesInDir(unzipFileName);
        if (files != null) {
            if (files.size() > 0) {
                for (File file : files) {
                    // Only directories become rows; plain files beside them are left out. Each row
                    // starts in normal mode with its more button shown.
                    if (FileUtils.isDir(file)) {
                        FileItem item = new FileItem();
                        item.setMoreShow(true);
                        item.setFile(file);
                        fileItems.add(item);
                    }
                }
            }
            // The adapter wraps fileItems itself, not a copy, so the clear-and-refill in reload
            // changes what it shows.
            adapter = new FileAdapter(getContext(), "unzip", R.layout.layout_item_file, fileItems);
            binding.unzipRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.unzipRecyclerView.setAdapter(adapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null, false);
            // An empty listing still gets the adapter, and this view appears in place of rows.
            adapter.setEmptyView(emptyView);
            // Runs only after the adapter exists, because setupListeners registers on it.
            setupListeners();

        }
    }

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
        return false;
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Wires the row tap, the row more button and the bottom bar's delete, share and zip buttons.
     * Each handler reads selectMode and selectedItems at click time, not when it is registered.
     */
    private void setupListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Outside select mode a tap opens the folder in UnzipActivity with isUip set to
                // true, an extra that ZipFragment.openFile does not send.
                if (!selectMode) {
                    Intent intent = new Intent(getContext(), UnzipActivity.class);
                    intent.putExtra("path", fileItems.get(position).getFile().getAbsolutePath());
                    intent.putExtra("isUip", true);
                    startActivity(intent);
                } else {
                    List<FileItem> data = baseQuickAdapter.getData();
                    // The map value is unboxed, so every listed path needs an entry before a tap
                    // in select mode. Each tap flips that entry and adds or removes the row in
                    // selectedItems to match.
                    if (!ImageAdapter.checkedMap.get(data.get(position).getFile().getPath())) {
                        ImageAdapter.checkedMap.put(data.get(position).getFile().getPath(), true);
                        baseQuickAdapter.notifyItemChanged(position);
                        selectedItems.add(fileItems.get(position));
                    } else {
                        ImageAdapter.checkedMap.put(data.get(position).getFile().getPath(), false);
                        baseQuickAdapter.notifyItemChanged(position);
                        selectedItems.remove(fileItems.get(position));
                    }
                }
            }

        });

        adapter.setOnMoreClickListener(new FileAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                showItemMenu(position);
            }
        });
        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text passed to onConfirm is ignored; confirming alone starts the delete.
                new DialogFactory().showConfirmDialog(getContext(), new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String input) {
                        // The size check runs when the user confirms, so a selection cleared while
                        // the dialog was open gives the hint toast instead.
                        if (selectedItems.size() > 0) {
                            progressDialog.show();
                            // The deleting runs off the UI thread, and only the Handler message
                            // carries the result back.
                            new Thread("Zip4j") {
                                @Override
                                public void run() {
                                    try {
                                        for (FileItem item : selectedItems) {
                                            // A directory is emptied first, then removed itself by
                                            // the delete call below.
                                            if (FileUtils.isDir(item.getFile())) {
                                                FileUtils.deleteAllInDir(item.getFile());
                                            }
                                            FileUtils.delete(item.getFile().getAbsolutePath());
                                        }
                                        // The dialog is dismissed and a message sent once all
                                        // items are gone, so deleteHandler reloads, toasts and
                                        // notifies the callback once. An exception ends the loop
                                        // silently and leaves later items in place.
                                        progressDialog.dismiss();

                                        deleteHandler.sendEmptyMessage(0);

                                    } catch (Exception e) {
                                    }
                                }

                            }.start();

                        } else {
                            ToastUtils.showShort(getContext().getResources().getString(R.string.select_file_delete));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.tvZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zipping needs at least one selected row; the list is passed as is, so its first
                // item names the archive.
                if (selectedItems.size() > 0) {
                    zip(selectedItems);
                } else {
                    ToastUtils.showShort(getContext().getResources().getString(R.string.select_file_zip));
                }
            }
        });
    }

    private void showItemMenu(int position) {
        // Per-row menu; each callback closes over position, taken when the more button was
        // pressed.
        new FileMorePopup().showMorePopup(getContext(), R.layout.fragment_un_zip, new FileMorePopup.MoreMenuListener() {
            @Override
            public void onShare() {
                // This local list from adapter.getData() shadows the fragment field.
                List<FileItem> fileItems = adapter.getData();
                // The share entry here only displays the folder's full path in a plain dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("文件路径")
                        .setMessage("手机存储: " + fileItems.get(position).getFile())
                        .show();
            }

            @Override
            public void onMove() {

            }

            @Override
            public void onRename() {
                new DialogFactory().showRenameDialog(getContext(), new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String text) {

                        List<FileItem> data = adapter.getData();
                        for (FileItem item : data) {
                            // The duplicate test compares the typed text with each name up to its
                            // first dot. Typing docs matches an existing docs.old, so the rename
                            // stops with a toast.
                            if (item.getFile().getName().split("\\.")[0].equals(text)) {

                                ToastUtils.showShort(getResources().getString(R.string.name_duplicate));

                                return;
                            }
                        }
                        // The typed text goes to FileUtils.rename unchanged; unlike ZipFragment, no
                        // extension is appended.
                        FileUtils.rename(fileItems.get(position).getFile(), text);
                        // Rebuilding the rows makes the list show the new name.
                        reload();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onDelete() {
                new DialogFactory().showConfirmDialog(getContext(), new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String input) {
                        // Reads the fragment's fileItems field, the same list the adapter shows,
                        // and deletes on a background thread through deleteFile.
                        deleteFile(fileItems.get(position).getFile());
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }

            @Override
            public void onZip() {
                // A one-item list lets the menu reuse zip, so the archive is named after this
                // folder.
                List<FileItem> selectedItems = new ArrayList<>();
                selectedItems.add(fileItems.get(position));
                zip(selectedItems);
            }
        });
    }

    /**
     * Removes one file or folder off the UI thread, then posts to refreshHandler so the list is
     * rebuilt on that Handler's thread. Any exception ends the work with nothing reported.
     */
    private void deleteFile(File file) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread("Zip4j") {
            @Override
            public void run() {
                try {
                    if (FileUtils.isDir(file)) {
                        FileUtils.deleteAllInDir(file);
                    }
                    FileUtils.delete(file);
                    progressDialog.dismiss();
                    ToastUtils.showShort(getContext().getResources().getString(R.string.delete_success));
                    // Unlike the bulk delete, this path only reloads; no host callback follows a
                    // single delete.
                    refreshHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }

        }.start();

    }

    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * constructs the fragment, and handleMessage runs there, not on the deleting thread. It
     * finishes a bulk delete: it rebuilds the rows, which also leaves select mode, then toasts,
     * hides the bar and tells the host.
     */
    public Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reload();
            ToastUtils.showShort(getContext().getResources().getString(R.string.delete_success));
            binding.llBottom.setVisibility(View.GONE);
            callback.onItemsDeleted();
        }
    };

    /**
     * Bound to the constructing thread's Looper like deleteHandler; used after single deletes and
     * only rebuilds the list.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reload();
        }
    };

    /**
     * Rebuilds the rows from a fresh directory listing and leaves select mode. New FileItems are
     * made, so every row returns to normal mode with its more button, while selectedItems and
     * checkedMap keep their contents.
     */
    public void reload() {
        selectMode = false;
        // The binding check lets reload run when no views are bound.
        if (binding != null && binding.llBottom != null) {
            binding.llBottom.setVisibility(View.GONE);
        }
        files = FileUtils.listFilesInDir(unzipFileName);
        // Cleared in place rather than replaced, so the adapter keeps showing this same list.
        if (fileItems != null) {
            fileItems.clear();
        }
        for (File file : files) {
            if (FileUtils.isDir(file)) {
                FileItem item = new FileItem();
                item.setMoreShow(true);
                item.setFile(file);
                fileItems.add(item);
            }
        }
        // Hands the refilled list back to the adapter, which redraws it.
        adapter.setNewData(fileItems);
    }

    /**
     * Each call flips every item between check and normal mode, and selectMode and the bottom bar
     * follow the flip. Either flip starts with nothing selected.
     */
    public void toggleSelectMode() {
        // An empty list gives a toast and leaves the mode unchanged.
        if (fileItems.size() > 0) {
            selectMode = !selectMode;
            // The host hears onSelectModeStart both on entering and on leaving select mode.
            callback.onSelectModeStart();
            for (FileItem item : fileItems) {
                item.setSelectShow(!item.isSelectShow());
                // The more button is shown only while the check box is hidden.
                item.setMoreShow(!item.isSelectShow());
            }
            adapter.resetCheckMap(fileItems);
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            // All rows flip together, so the first row's flag stands for the whole list: after
            // entering select mode it is true and the bottom bar appears.
            binding.llBottom.setVisibility(fileItems.get(0).isSelectShow() ? View.VISIBLE : View.GONE);
        } else {
            ToastUtils.showShort(getContext().getResources().getString(R.string.no_file));
        }
    }

    /**
     * Checks or unchecks every row in checkedMap and makes selectedItems match that choice;
     * selectMode is not changed here.
     */
    public void toggleSelectAll() {
        if (selectAll) {
            //取消全选
            selectAll = false;
            selectedItems.clear();
            for (int i = 0; i < fileItems.size(); i++) {
                ImageAdapter.checkedMap.put(fileItems.get(i).getFile().getPath(), false);
            }

        } else {
            //全选
            selectAll = true;
            selectedItems.clear();
            for (int i = 0; i < fileItems.size(); i++) {
                ImageAdapter.checkedMap.put(fileItems.get(i).getFile().getPath(), true);
                selectedItems.add(fileItems.get(i));
            }
        }
        // One full redraw after all map changes updates every check mark.
        adapter.notifyDataSetChanged();

    }

    /**
     * The parameter shadows the field, so both the bottom bar and the row menu pass their own
     * list, which must not be empty. The archive name is the first item's name up to its first
     * dot: for folders music.backup and notes, the file_name extra is music.
     */
    private void zip(List<FileItem> fileItems) {
        callback.onZipStart();
        List<File> filesToZip = new ArrayList<>();
        for (FileItem item : fileItems) {
            filesToZip.add(item.getFile());
        }
        String[] split = fileItems.get(0).getFile().getName().split("\\.");
        Intent intent = new Intent(getActivity(), ZipFileActivity.class);
        // ArrayList is Serializable, so the cast lets the whole list travel as one extra.
        intent.putExtra("data", (Serializable) filesToZip);
        intent.putExtra("file_name", split[0]);
        startActivity(intent);


    }

}

/*
 * Lists the archive-type files in the directory named by MainActivity.zipFileName, chosen by a
 * fixed set of name endings. The user can open one in UnzipActivity, or share, rename or delete it
 * from a row menu, or pick several in select mode and delete them together. initData and reload
 * build the same filtered list, which FileAdapter shows directly. Select mode keeps the static
 * ImageAdapter.checkedMap, keyed by path, in step with selectedItems. Deletes run on the calling
 * thread, renames carry the value saved under the old name over to the new one, and ActionListener
 * reports events to the host.
 */
package com.sytatec.zipking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.sytatec.zipking.databinding.FragmentZipBinding;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.ui.activity.UnzipActivity;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.sytatec.zipking.view.DialogFactory;
import com.sytatec.zipking.view.FileMorePopup;
import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 压缩
 * Use the {@link ZipFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ZipFragment extends BaseFragment<FragmentZipBinding, BaseViewModel> {
    /**
     * Raw listing of MainActivity.zipFileName from the last initData or reload, before the name
     * filter.
     */
    private List<File> files;
    private FileAdapter adapter;

    /**
     * Rows for matching archives; this is the same list object the adapter shows, cleared and
     * refilled by reload.
     */
    private List<FileItem> fileItems;
    /**
     * Items checked in select mode, in tap order; the bottom-bar delete is the only reader here.
     */
    private List<FileItem> selectedItems;
    private boolean selectMode;
    /**
     * Remembers the last toggleSelectAll choice across select-mode flips and reloads.
     */
    private boolean selectAll;
    /**
     * Must be set through setCallback before select mode or a bulk delete, since both call it
     * directly.
     */
    private ActionListener callback;

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    public static ZipFragment newInstance() {
        return new ZipFragment();
    }


    @Override
    public int initContentView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        return R.layout.fragment_zip;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();

    }

    @Override
    public void initData() {
        super.initData();
        binding.llBottom.setVisibility(View.GONE);
        fileItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        // Unlike UnZipFragment, the directory is read from MainActivity each time, so initData and
        // reload follow changes to that static field.
        files = FileUtils.listFilesInDir(MainActivity.zipFileName);
        if (files != null) {
            if (files.size() > 0) {
                for (File file : files) {
                    // String.endsWith is case-sensitive, so a.ZIP is left out while a.zip is kept.
                    // The .zipx test is needed on its own because a.zipx does not end with .zip.
                    if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip") ||
                            file.getName().endsWith(".rar") || file.getName().endsWith(".7z") ||
                            file.getName().endsWith(".tar") || file.getName().endsWith(".wim") ||
                            file.getName().endsWith(".swm") || file.getName().endsWith(".zipx") ||
                            file.getName().endsWith(".xpi") || file.getName().endsWith(".odt") ||
                            file.getName().endsWith(".ods") || file.getName().endsWith(".epub")) {
                        FileItem item = new FileItem();
                        item.setMoreShow(true);
                        item.setFile(file);
                        fileItems.add(item);
                    }
                }
            }
        }
        // The adapter and listeners are set up even for a null listing, so the empty view shows.
        adapter = new FileAdapter(getContext(), "zip", R.layout.layout_item_file, fileItems);
        binding.zipRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.zipRecyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null, false);
        adapter.setEmptyView(emptyView);
        setupListeners();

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

    private void setupListeners() {
        adapter.setOnMoreClickListener(new FileAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                showItemMenu(position);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!selectMode) {
                    openFile(position);
                } else {
                    List<FileItem> data = baseQuickAdapter.getData();
                    // Taps read and write through the adapter's data for both checkedMap and
                    // selectedItems. The map value is unboxed, so each path needs an entry before
                    // the first tap.
                    if (!ImageAdapter.checkedMap.get(data.get(position).getFile().getPath())) {
                        ImageAdapter.checkedMap.put(data.get(position).getFile().getPath(), true);
                        baseQuickAdapter.notifyItemChanged(position);
                        selectedItems.add(data.get(position));
                    } else {
                        ImageAdapter.checkedMap.put(data.get(position).getFile().getPath(), false);
                        baseQuickAdapter.notifyItemChanged(position);
                        selectedItems.remove(data.get(position));
                    }
                }
            }

        });

        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text passed to onConfirm is ignored; confirmation alone deletes.
                new DialogFactory().showConfirmDialog(getContext(), new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String input) {
                        if (selectedItems.size() > 0) {
                            // Deletes run on the UI thread one by one, with no spinner and no
                            // emptying of directories first.
                            for (FileItem item : selectedItems) {
                                FileUtils.delete(item.getFile());
                            }
                            ToastUtils.showShort(getContext().getResources().getString(R.string.delete_success));
                            binding.llBottom.setVisibility(View.GONE);
                            // reload also leaves select mode, and the host is told only after the
                            // list is rebuilt.
                            reload();
                            callback.onItemsDeleted();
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
    }

    /**
     * Rebuilds rows with the same name filter as initData and leaves select mode. Fresh FileItems
     * put every row back in normal mode, while selectedItems and checkedMap keep their contents.
     */
    public void reload() {
        selectMode = false;
        binding.llBottom.setVisibility(View.GONE);
        files = FileUtils.listFilesInDir(MainActivity.zipFileName);
        if (fileItems != null) {
            fileItems.clear();
        }
        for (File file : files) {
            if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip") ||
                    file.getName().endsWith(".rar") || file.getName().endsWith(".7z") ||
                    file.getName().endsWith(".tar") || file.getName().endsWith(".wim") ||
                    file.getName().endsWith(".swm") || file.getName().endsWith(".zipx") ||
                    file.getName().endsWith(".xpi") || file.getName().endsWith(".odt") ||
                    file.getName().endsWith(".ods") || file.getName().endsWith(".epub")) {
                FileItem item = new FileItem();
                item.setMoreShow(true);
                item.setFile(file);
                fileItems.add(item);
            }
        }
        // Logs the matched row count, then the raw entry count, for example 3 archives out of 5
        // entries.
        Log.e("aaa", "zipFile...1..." + fileItems.size());
        Log.e("aaa", "zipFile...2..." + files.size());
        adapter.setNewData(fileItems);
    }

    private void showItemMenu(int position) {
        // Uses the zip variant of the popup; every callback closes over the row position taken
        // when the more button was pressed.
        new FileMorePopup().showZipMorePopup(getContext(), R.layout.fragment_zip, new FileMorePopup.MoreMenuListener() {
            @Override
            public void onShare() {
                // This local list from adapter.getData() shadows the fragment field.
                List<FileItem> fileItems = adapter.getData();
                File currentFile = fileItems.get(position).getFile();
                //调用系统分享文件
                Share2.Builder builder = new Share2.Builder(getActivity())
                        .setContentType("*/*")
                        .setShareFileUri(FileUtil.getFileUri(getActivity(), "*/*", currentFile));
                Share2 share2 = builder.build();
                share2.shareBySystem();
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
                            // The duplicate test compares with each name up to its first dot, so
                            // typing b is refused when b.zip or b.tar.gz already exists, whatever
                            // its extension.
                            if (item.getFile().getName().split("\\.")[0].equals(text)) {
                                ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }
                        // The extension kept is the segment after the last dot, so "a.tar.gz"
                        // renamed to "b" becomes "b.gz". A name without a dot is kept whole as the
                        // extension.
                        String[] nameParts = adapter.getData().get(position).getFile().getName().split("\\.");
                        String savedPassword = "";
                        // The value saved under the old file name is copied to the new name before
                        // the rename, so it can still be looked up afterwards. If zipFile.isEncrypted() is
                        // false or the constructor throws, an empty string is stored instead.
                        try {
                            // zip4j opens the file under its current name, before the rename, so
                            // its encryption flag can be read.
                            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(fileItems.get(position).getFile());
                            if (zipFile.isEncrypted()) {
                                savedPassword = (String) SharedPreferencesUtils.get(fileItems.get(position).getFile().getName(), "");
                            }
                        } catch (net.lingala.zip4j.exception.ZipException e) {
                        }
                        SharedPreferencesUtils.put(text + "." + nameParts[nameParts.length - 1], savedPassword);
                        // Renaming old.zip with text new yields new.zip, the same key written just
                        // above.
                        FileUtils.rename(fileItems.get(position).getFile(), text + "." + nameParts[nameParts.length - 1]);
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
                        // A single delete also runs on the UI thread and then rebuilds the list;
                        // no host callback follows.
                        FileUtils.delete(fileItems.get(position).getFile());
                        ToastUtils.showShort(getContext().getResources().getString(R.string.delete_success));
                        reload();
                    }

                    @Override
                    public void onCancel() {

                    }
                });


            }

            @Override
            public void onZip() {
                // The zip entry of this popup opens the archive, just as a plain row tap does.
                openFile(position);
            }
        });
    }

    /**
     * Each call flips every item between check and normal mode, and selectMode and the bottom bar
     * follow the flip. Either flip starts with nothing selected.
     */
    public void toggleSelectMode() {
        // An empty list gives a toast and leaves the mode as it was.
        if (fileItems.size() > 0) {
            selectMode = !selectMode;
            // Called both on entering and on leaving select mode.
            callback.onSelectModeStart();
            for (FileItem item : fileItems) {
                item.setSelectShow(!item.isSelectShow());
                // The more button shows only while the check box is hidden.
                item.setMoreShow(!item.isSelectShow());
            }
            adapter.resetCheckMap(fileItems);
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            // All rows flip together, so row 0's flag decides the bottom bar for the whole list.
            binding.llBottom.setVisibility(fileItems.get(0).isSelectShow() ? View.VISIBLE : View.GONE);
        } else {
            ToastUtils.showShort(getContext().getResources().getString(R.string.no_file));
        }
    }

    /**
     * Sets every path's checkedMap entry to the new choice and makes selectedItems match it.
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
                ImageAdapter.checkedMap.put(fileItems.get(i).getFile().getPath(), true);
            }

        }
        // One full redraw updates every check mark.
        adapter.notifyDataSetChanged();

    }


    /**
     * Starts UnzipActivity with the archive's absolute path; unlike UnZipFragment, it sends no
     * isUip extra. Failures, such as a position outside the list, are logged and otherwise
     * ignored.
     */
    private void openFile(int position) {
        try {
            Intent intent = new Intent(getContext(), UnzipActivity.class);
            intent.putExtra("path", fileItems.get(position).getFile().getAbsolutePath());
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Host-side hooks shared by both fragments. onZipStart comes from UnZipFragment.zip before
     * ZipFileActivity starts, and onItemsDeleted comes after a bulk delete once the list is
     * rebuilt. onSelectModeStart comes on every select-mode flip, in either direction, when the
     * list is not empty.
     */
    public interface ActionListener {
        void onZipStart();

        void onItemsDeleted();

        void onSelectModeStart();
    }

}

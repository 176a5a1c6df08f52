/*
 * Binds FileItem rows for a file list, showing name, modification time, size, an optional more
 * button and checkbox, and an icon chosen from the adapter's type string and the file's name.
 * Check state lives in the static map ImageAdapter.checkedMap, keyed by file path. Building this
 * adapter replaces that map with one false entry per item, so whichever adapter was constructed
 * last owns it. Taps on the more button go to the registered OnMoreClickListener as the row's
 * current adapter position.
 */
package com.sytatec.zipking.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatec.zipking.R;
import com.sytatec.zipking.bean.FileItem;
import com.sytatec.zipking.util.ApkIconLoader;
import com.sytatec.zipking.util.MediaUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class FileAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {
    private Context context;
    /**
     * Mode string that convert compares with "zip" and "unzip" to pick the icon.
     */
    private String type;
    /**
     * Receives more-button taps. It must be set before a row can be tapped, because the click
     * handler calls it without a null check.
     */
    private OnMoreClickListener listener;

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the shared check map from data, so data must be non-null here even though the base
     * adapter accepts null.
     */
    public FileAdapter(Context context,String type,int layoutResId, @Nullable List<FileItem> data) {
        super(layoutResId, data);
        this.context = context;
        this.type=type;
        resetCheckMap(data);
    }

    /**
     * Assigns a new map rather than clearing the old one, so check state kept for other adapters
     * is discarded. Duplicate paths collapse to one key, and an empty list leaves an empty map.
     */
    public void  resetCheckMap(List<FileItem> data) {
        ImageAdapter.checkedMap = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            ImageAdapter.checkedMap.put(data.get(i).getFile().getPath(), false);

        }

    }

    @Override
    protected void convert(BaseViewHolder holder, FileItem item) {
        // A file that does not exist reports lastModified 0, which formats as the epoch in the
        // device time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // setGone shows a view when its flag is true and removes it from layout when false, so
        // isMoreShow and isSelectShow decide whether the more button and the checkbox appear.
        holder.setText(R.id.tv_file_name, item.getFile().getName())
                .setText(R.id.tv_file_time, format.format(item.getFile().lastModified()))
                .setText(R.id.tv_file_size, MediaUtils.formatFileSize(item.getFile().length()))
                .setGone(R.id.iv_more,item.isMoreShow())
                .setGone(R.id.checkbox,item.isSelectShow());
        holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves and inserts made since
                // binding. It is -1 (NO_POSITION) while the row is being removed.
                listener.onMoreClick(holder.getAdapterPosition());
            }
        });
        CheckBox checkBox = holder.getView(R.id.checkbox);

        // Only a path that has an entry updates the checkbox. The null test also keeps a missing
        // key from being unboxed.
        if (ImageAdapter.checkedMap != null&&ImageAdapter.checkedMap.get(item.getFile().getPath())!=null) {
            checkBox.setChecked(ImageAdapter.checkedMap.get(item.getFile().getPath()));
        }
        // Directories get the folder icon first. In zip mode the archive load below replaces it,
        // because a later Glide load into the same view supersedes the earlier one.
        if (com.sytatec.zipking.util.FileUtils.isDir(item.getFile())){
            Glide.with(context).load(R.drawable.wenjian_icon_big)
                    .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_bg));
        }
        // In zip mode every row, file or folder, ends up with the archive icon.
        if ("zip".equals(type)) {
            Glide.with(context).load(R.drawable.archive_icon)
                    .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_bg));
        }

        if ("unzip".equals(type)) {
            // Suffix tests are case-sensitive and tried in order, and the first match wins. For
            // example, "Report.PDF" matches none of them and falls through to doubt_icon unless it
            // is a directory.
            if (item.getFile().getName().endsWith(".pdf")) {
                Glide.with(context).load(R.drawable.pdf_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".ppt")) {
                Glide.with(context).load(R.drawable.ppt_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".doc")) {
                Glide.with(context).load(R.drawable.doc_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".xls")) {
                Glide.with(context).load(R.drawable.excel_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".txt")) {
                Glide.with(context).load(R.drawable.txt_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon)
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".html")) {
                Glide.with(context).load(R.drawable.html_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".apk")) {
                // Set directly rather than through Glide, after clearing the view's pending Glide
                // load. A null drawable from the loader falls back to doubt_icon.
                Drawable drawable= ApkIconLoader.loadApkIcon(item.getFile().getAbsolutePath());
                ImageView imageView= holder.getView(R.id.iv_bg);
                Glide.clear(imageView);
                if (drawable!=null){
                    imageView.setImageDrawable(drawable);
                }else {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.doubt_icon));
                }
            } else if (item.getFile().getName().endsWith(".jpg") || item.getFile().getName().endsWith(".png") || item.getFile().getName().endsWith(".mp4") || item.getFile().getName().endsWith(".avi") || item.getFile().getName().endsWith(".flv") || item.getFile().getName().endsWith(".mkv") || item.getFile().getName().endsWith(".mov") || item.getFile().getName().endsWith(".rmvb")) {
                // Images and videos load the file's own path, so Glide draws the picture or a
                // frame from the file itself. Every other branch loads a bundled drawable.
                Glide.with(context).load(item.getFile().getAbsolutePath())
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".jar") || item.getFile().getName().endsWith(".zip") || item.getFile().getName().endsWith(".rar") || item.getFile().getName().endsWith(".7z") || item.getFile().getName().endsWith(".tar") || item.getFile().getName().endsWith(".wim") || item.getFile().getName().endsWith(".swm") || item.getFile().getName().endsWith(".zipx") || item.getFile().getName().endsWith(".xpi") || item.getFile().getName().endsWith(".odt") || item.getFile().getName().endsWith(".ods") || item.getFile().getName().endsWith(".epub")) {
                Glide.with(context).load(R.drawable.archive_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (item.getFile().getName().endsWith(".mp3") || item.getFile().getName().endsWith(".wma") || item.getFile().getName().endsWith(".flac") || item.getFile().getName().endsWith(".aac") || item.getFile().getName().endsWith(".mmf") || item.getFile().getName().endsWith(".amr") || item.getFile().getName().endsWith(".m4a") || item.getFile().getName().endsWith(".m4r") || item.getFile().getName().endsWith(".ogg") || item.getFile().getName().endsWith(".mp2") || item.getFile().getName().endsWith(".wav") || item.getFile().getName().endsWith(".wv")) {
                Glide.with(context).load(R.drawable.file_music_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            }else if (item.getFile().isDirectory()){
                Glide.with(context).load(R.drawable.wenjian_icon_big)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            }

            else {
                // Any other name, including one with no extension, gets doubt_icon.
                Glide.with(context).load(R.drawable.doubt_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            }
        }




    }
    public interface OnMoreClickListener {
        void onMoreClick(int position );
    }
}

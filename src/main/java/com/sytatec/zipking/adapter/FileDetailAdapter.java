/*
 * Binds plain File rows for a directory or archive listing, showing name, modification time, a
 * checkbox, share and more buttons, and an icon picked from the file's extension. Like the other
 * file adapters, it resets the static ImageAdapter.checkedMap to one false entry per path when
 * constructed. The type string and two flags decide which controls appear. Share taps go to
 * FileOpenUtils.shareFile, and more taps go to the OnDetailMoreClickListener with the File itself.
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
import com.sytatec.zipking.util.ApkIconLoader;
import com.sytatec.zipking.util.FileOpenUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class FileDetailAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    /**
     * Defaults to false with the shorter constructor, which leaves the more button invisible.
     */
    private boolean showMore;

    private Context context;
    private String type;
    private boolean hideCheckbox;
    private OnDetailMoreClickListener listener;

    public void setOnMoreClickListener(OnDetailMoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as the longer constructor with showMore left false. data must be non-null because
     * resetCheckMap iterates it.
     */
    public FileDetailAdapter(Context context,String type, boolean hideCheckbox,int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
        this.context = context;
        this.type=type;
        this.hideCheckbox=hideCheckbox;
        resetCheckMap(data);
    }


    public FileDetailAdapter(Context context,String type, boolean hideCheckbox,boolean showMore,int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
        this.context = context;
        this.type=type;
        this.hideCheckbox=hideCheckbox;
        this.showMore=showMore;
        resetCheckMap(data);
    }

    /**
     * Replaces the shared map rather than clearing it, so check state held for other adapters is
     * discarded. Duplicate paths keep one entry.
     */
    public void  resetCheckMap(List<File> data) {
        ImageAdapter.checkedMap = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            ImageAdapter.checkedMap.put(data.get(i).getPath(), false);

        }
    }
    @Override
    protected void convert(BaseViewHolder holder, File file) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.tv_file_name, file.getName())
                .setText(R.id.tv_file_time, format.format(file.lastModified()));

        CheckBox checkBox = holder.getView(R.id.checkbox);

        // Only a path that has an entry updates the checkbox. The null test keeps a missing key
        // from being unboxed.
        if (ImageAdapter.checkedMap != null&&ImageAdapter.checkedMap.get(file.getPath())!=null) {
            checkBox.setChecked(ImageAdapter.checkedMap.get(file.getPath()));
        }
        // In unzip mode the checkbox is removed whatever hideCheckbox says.
        if ("unzip".equals(type)){
            holder.setGone(R.id.checkbox,false);
        }
        // Extracted files get a share button instead of a checkbox
        if ("unzip".equals(type)&&hideCheckbox){
            holder.setGone(R.id.iv_share,true);

        }

        // Applies in any mode, so hideCheckbox alone removes the checkbox even outside unzip mode.
        if (hideCheckbox){
            holder.setGone(R.id.checkbox,false);
        }

        // setVisible makes the view INVISIBLE rather than GONE, so the hidden more button still
        // keeps its space in the row.
        holder.setVisible(R.id.iv_more,showMore);

        // Listeners are reassigned on every bind, so a recycled row acts on the file it currently
        // shows.
        holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtils.shareFile(context, file);
            }
        });

        holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the File rather than a position. The listener must be set before a tap,
                // because it is called without a null check.
                listener.onMoreClick(file);
            }
        });

        // Anything FileUtils.isDir accepts skips the extension checks, so a folder named
        // "backup.zip" keeps the folder icon.
        if (com.sytatec.zipking.util.FileUtils.isDir(file)){
            Glide.with(context).load(R.drawable.wenjian_icon_big)
                    .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_bg));
        }else {
            // The extension is everything from the last dot, dot included. "a.tar.gz" gives ".gz",
            // and ".nomedia" gives the whole name. A name with no dot gives "", which matches
            // nothing and falls to doubt_icon.
            String extension = "";
            int i = file.getName().lastIndexOf('.');
            if (i != -1) {
                extension = file.getName().substring(i);
            }
            // Comparisons ignore case, so "Photo.JPG" loads the picture and "Notes.TXT" gets the
            // text icon.
            if (extension.equalsIgnoreCase(".jar") || extension.equalsIgnoreCase(".zip") || extension.equalsIgnoreCase(".rar") || extension.equalsIgnoreCase(".7z") || extension.equalsIgnoreCase(".tar") || extension.equalsIgnoreCase(".wim") || extension.equalsIgnoreCase(".swm") || extension.equalsIgnoreCase(".zipx") || extension.equalsIgnoreCase(".xpi") || extension.equalsIgnoreCase(".odt") || extension.equalsIgnoreCase(".ods") || extension.equalsIgnoreCase(".epub")) {
                Glide.with(context).load(R.drawable.archive_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".pdf")) {
                Glide.with(context).load(R.drawable.pdf_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".ppt")) {
                Glide.with(context).load(R.drawable.ppt_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".doc")) {
                Glide.with(context).load(R.drawable.doc_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".xls")) {
                Glide.with(context).load(R.drawable.excel_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".txt")) {
                Glide.with(context).load(R.drawable.txt_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".html")) {
                Glide.with(context).load(R.drawable.html_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".apk")) {
                // Set directly as the view's image, after clearing the view's pending Glide load.
                // A null drawable from the loader falls back to doubt_icon.
                Drawable drawable = ApkIconLoader.loadApkIcon(file.getAbsolutePath());
                Glide.clear((ImageView) holder.getView(R.id.iv_bg));
                if (drawable!=null){
                    ((ImageView) holder.getView(R.id.iv_bg)).setImageDrawable(drawable);
                }else {
                    ((ImageView) holder.getView(R.id.iv_bg)).setImageDrawable(context.getResources().getDrawable(R.drawable.doubt_icon));
                }

            } else if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".avi") || extension.equalsIgnoreCase(".flv") || extension.equalsIgnoreCase(".mkv") || extension.equalsIgnoreCase(".mov") || extension.equalsIgnoreCase(".rmvb")) {
                // Image and video files load their own path, so Glide draws the picture or a frame
                // from the file.
                Glide.with(context).load(file.getAbsolutePath())
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else if (extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".wma") || extension.equalsIgnoreCase(".flac") || extension.equalsIgnoreCase(".aac") || extension.equalsIgnoreCase(".mmf") || extension.equalsIgnoreCase(".amr") || extension.equalsIgnoreCase(".m4a") || extension.equalsIgnoreCase(".m4r") || extension.equalsIgnoreCase(".ogg") || extension.equalsIgnoreCase(".mp2") || extension.equalsIgnoreCase(".wav") || extension.equalsIgnoreCase(".wv")) {
                Glide.with(context).load(R.drawable.file_music_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            } else {
                // Any unlisted extension falls back to doubt_icon.
                Glide.with(context).load(R.drawable.doubt_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_bg));
            }
        }

    }

    /**
     * Receives the File of the tapped row.
     */
    public interface OnDetailMoreClickListener {
        void onMoreClick(File file );
    }
}

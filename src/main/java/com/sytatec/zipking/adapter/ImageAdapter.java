/*
 * Binds image and video files into grid cells. Glide loads a centre-cropped picture from each
 * file's path, a checkbox reflects the file's entry in the static checkedMap, and video rows show
 * a duration from MediaUtils.
 */
package com.sytatec.zipking.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatec.zipking.R;
import com.sytatec.zipking.util.MediaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    private Context context;
    // Check state per file path, shared by the file adapters
    public static HashMap<String, Boolean> checkedMap;

    public ImageAdapter(Context context, int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
        this.context = context;
        initCheckMap(data);
    }

    /**
     * Starts a fresh map with every path unchecked. The file adapters' resetCheckMap methods
     * replace the same static field, so the last adapter built decides its contents.
     */
    private void initCheckMap(List<File> data) {
        checkedMap = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(data.get(i).getPath(), false);

        }

    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        Glide.with(context).load(item.getAbsolutePath())
                .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                .into((ImageView) helper.getView(R.id.iv_photo));
        CheckBox checkBox = helper.getView(R.id.checkbox);

        // Unboxes the map value directly, so every bound file's path must have an entry, as
        // initCheckMap gives for the initial data.
        checkBox.setChecked(checkedMap.get(item.getPath()));


        // The duration is set only for these video suffixes, matched case-sensitively, and
        // cleared for any other file.
        if (item.getName().endsWith(".mp4") || item.getName().endsWith(".avi") || item.getName().endsWith(".flv")|| item.getName().endsWith(".mkv")|| item.getName().endsWith(".mov") || item.getName().endsWith(".rmvb")) {
            helper.setText(R.id.tv_time, MediaUtils.getMediaDuration(item.getPath()));
        } else {
            helper.setText(R.id.tv_time, "");
        }


    }
}

/*
 * A RecyclerView adapter that lists FileItems with an icon, name, modification time and size, and
 * reports row and more-button taps to an OnFileTitleClickListener. It keeps its own copy of the
 * item list, which updateData replaces wholesale. Its type string picks the archive icon for "zip"
 * and the folder icon for anything else. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindItem.
 */
package com.sytatec.zipking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytatec.zipking.R;
import com.sytatec.zipking.bean.FileItem;
import com.sytatec.zipking.util.MediaUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RLVZipAdapter extends RecyclerView.Adapter {
    private Context context;
    private String type;
    /**
     * An owned list: callers' lists are copied in, so later changes to them are not seen until
     * updateData runs.
     */
    private List<FileItem> items = new ArrayList<>();
    private OnFileTitleClickListener listener;

    /**
     * items must be non-null here, unlike updateData, which ignores null.
     */
    public RLVZipAdapter(Context context, List<FileItem> items, String type) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.type = type;

    }

    public void setOnFileTitleClickListener(OnFileTitleClickListener listener) {
        this.listener = listener;
    }


    /**
     * A null list is ignored, and the type then stays unchanged too. The type is assigned after
     * notifyDataSetChanged, which only schedules rebinding, so rows bound later see the new type.
     */
    public void updateData(List<FileItem> items, String type) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
            this.type = type;
        }
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row view is not attached here; RecyclerView adds it to
        // the list itself.
        View v = View.inflate(context, R.layout.layout_item_file, null);
        return new ItemViewHolder(v);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        // Only the content binding is guarded. Click listeners are attached in every case.
        if (items.size() > 0) {
            FileItem data = items.get(position);
            if ("zip".equals(type)) {
                Glide.with(context).load(R.drawable.archive_icon)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into(holder.icon);
            } else {
                Glide.with(context).load(R.drawable.wenjian_icon_big)
                        .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).centerCrop()
                        .into(holder.icon);
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.nameView.setText(data.getFile().getName());
            holder.timeView.setText(format.format(data.getFile().lastModified()));
            holder.sizeView.setText(MediaUtils.formatFileSize(data.getFile().length()));
        }
        // position is the value captured at bind time, not the live adapter position, so it can be
        // stale if items move without a rebind. Taps are dropped while no listener is set.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(position);
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnFileTitleClickListener {
        void onItemClick(int position);
        void onMoreClick(int position );
    }
    /**
     * Holds the row's views, found once when the holder is created, so binding needs no further
     * lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private TextView timeView;
        private TextView sizeView;
        private View rootView;
        private ImageView moreButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.icon = itemView.findViewById(R.id.iv_bg);
            this.nameView = itemView.findViewById(R.id.tv_file_name);
            this.timeView = itemView.findViewById(R.id.tv_file_time);
            this.sizeView = itemView.findViewById(R.id.tv_file_size);
            this.moreButton=itemView.findViewById(R.id.iv_more);
        }
    }
}

/*
 * Shows a private copy of a FileItem list as rows with an icon, file name, modification time and
 * size, and forwards taps to a listener. The fileType string picks the icon for every row: "zip"
 * gives the archive drawable and any other value gives the generic file drawable. Selection is
 * tracked here as a list of row positions, not in the items. The selection and data setters
 * replace their state and then rebind the whole list. onCreateViewHolder and onBindViewHolder pass
 * straight to the typed helpers createFileViewHolder and bindViewHolder.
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

public class RLVZipAdapter2 extends RecyclerView.Adapter {

    private Context context;

    /**
     * The adapter owns this list: the constructor and updateData copy elements into it, so later
     * changes to the caller's list show only after updateData.
     */
    private List<FileItem> files = new ArrayList<>();
    private String fileType;
    /**
     * Holds adapter positions, not items; bindViewHolder checks membership with contains, so a
     * duplicate entry changes nothing.
     */
    private  List<Integer> selectedPositions=new ArrayList<>();
    private boolean selectionMode=false;
    private OnFileTitleClickListener listener;

    public void setOnFileTitleClickListener(OnFileTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike updateData, there is no null check here, so files must not be null.
     */
    public RLVZipAdapter2(Context context, List<FileItem> files, String fileType) {
        this.context = context;
        this.files.clear();
        this.files.addAll(files);
        this.fileType = fileType;
    }

    /**
     * A null list is ignored completely: fileType is kept and no refresh happens.
     */
    public void updateData(List<FileItem> files, String fileType) {
        if (files != null) {
            this.files.clear();
            this.files.addAll(files);
            this.fileType = fileType;
            notifyDataSetChanged();
        }
    }

    /**
     * The given list is copied, so positions must not be null.
     */
    public void setSelectedPositions(List<Integer> positions){
        selectedPositions.clear();
        selectedPositions.addAll(positions);

        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean mode){
        selectionMode=mode;
        notifyDataSetChanged();
    }

    public interface OnFileTitleClickListener {

        void onItemClick(int position);
        void onMoreClick(int position);
    }

    public FileViewHolder createFileViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.layout_item_file2, null);
        return new FileViewHolder(inflate);
    }

    public void bindViewHolder(FileViewHolder holder, int position) {

        // The row views are filled only when the list has items, but the click listeners below are
        // set either way.
        if (files.size() > 0) {
            FileItem fileItem = files.get(position);
            if ("zip".equals(fileType)) {
                Glide.with(context).load(R.drawable.archive_icon).placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon).centerCrop().into(holder.icon);
            } else {
                Glide.with(context).load(R.drawable.wenjian_icon_big).placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon).centerCrop().into(holder.icon);
            }
            // Formats lastModified milliseconds in the device's default time zone as a 24-hour
            // year-month-day hours:minutes:seconds string.
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.name.setText(fileItem.getFile().getName());
            holder.time.setText(format.format(fileItem.getFile().lastModified()));
            holder.size.setText(MediaUtils.formatFileSize(fileItem.getFile().length()));

            // The marker shows only in selection mode. For example, with positions [0, 3], rows 0
            // and 3 get the selected icon and all other rows get the unselected icon.
            if (selectionMode) {
                holder.selected.setVisibility(View.VISIBLE);
                if (selectedPositions != null && selectedPositions.contains(position)) {
                    holder.selected.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_icon22));
                } else {
                    holder.selected.setImageDrawable(context.getResources().getDrawable(R.drawable.unselected22_icon));
                }
            } else {
                holder.selected.setVisibility(View.GONE);
            }
        }

        // The position captured at bind time is reported, and a tap does nothing while no listener
        // is set.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Looks up each child view by id once per inflated row, so rebinding needs no further lookups.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView size;
        private ImageView more;
        private ImageView selected;


        public FileViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            icon=itemView.findViewById(R.id.iv_bg);
            name=itemView.findViewById(R.id.tv_file_name);
            time=itemView.findViewById(R.id.tv_file_time);
            size=itemView.findViewById(R.id.tv_file_size);
            more=itemView.findViewById(R.id.iv_more);
            selected=itemView.findViewById(R.id.iv_selected);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a FileViewHolder.
        bindViewHolder((FileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFileViewHolder(parent, viewType);
    }
}

/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served): a support
 * RecyclerView adapter with one row layout, an item click listener and an empty view, holding only
 * the members the app calls.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's adapter, this stub has no header, footer, load-more or item animation
 * support. Positions are therefore plain data indexes, and the empty view replaces all rows only
 * while the data is empty.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** View type of the one row that holds the empty view while the data is empty. */
    private static final int EMPTY_VIEW = 1;

    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one row's views to its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the list (null means empty) and redraws. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** The view is shown as the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(emptyView);
            return (K) new BaseViewHolder(container);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, data.get(position));
        }
    }
}

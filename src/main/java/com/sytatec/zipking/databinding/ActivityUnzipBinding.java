/*
 * Gives callers typed references to the views of the activity_unzip layout: rll_top with iv_back,
 * tv_title and tv_next, a divider View, a LinearLayout container, the path_h row with tv_cur_dir,
 * and a RecyclerView. bind checks the root tag. The constructor fills a 10-slot array with
 * mapBindings and casts each slot into a field. mDirtyFlags, guarded by the instance lock, records
 * whether a pass is pending, and no view takes a value from data.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class ActivityUnzipBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_next, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.banner_view_container, 6);
        sViewsWithIds.put(R.id.path_h, 7);
        sViewsWithIds.put(R.id.tv_cur_dir, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }
    // views
    @NonNull
    public final LinearLayout bannerViewContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout pathH;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final TextView tvCurDir;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityUnzipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10,
            sIncludes, sViewsWithIds);
        this.bannerViewContainer = (LinearLayout) bindings[6];
        this.ivBack = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root must be a RelativeLayout for this cast. Its tag, checked by bind, is cleared
        // before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.pathH = (LinearLayout) bindings[7];
        this.recyclerView = (RecyclerView) bindings[9];
        this.rllTop = (RelativeLayout) bindings[1];
        this.tvCurDir = (TextView) bindings[8];
        this.tvNext = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[3];
        this.viewLine = (View) bindings[5];
        setRootTag(root);
        // Leaves a pass pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; assigning it replaces the -1L start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id is refused.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps an invalidateAll made during a pass from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityUnzipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or one naming another layout, ends in a RuntimeException that reports it.
        if (!"layout/activity_unzip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUnzipBinding(bindingComponent, view);
    }
}

/*
 * Generated view holder for activity_file_detail. The constructor maps the inflated tree into an
 * 18-slot array once, casts each slot into its final field and queues a pass. bind guards
 * construction with the root tag check. Pending state lives in mDirtyFlags, which starts at -1 and
 * is read and cleared under the instance lock. Because no variables exist, the only work any pass
 * does is clearing the flags.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

/**
 * Holds the views of the activity_file_detail layout, shared by FileListActivity and
 * FileDetailActivity. No variables or observables are bound, so binding passes only clear flags.
 */
public class FileDetailBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 17 and the root takes slot 0, giving the 18 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ll_search, 3);
        sViewsWithIds.put(R.id.search_ed, 4);
        sViewsWithIds.put(R.id.iv_cancel, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.tv_next, 7);
        sViewsWithIds.put(R.id.right_ll, 8);
        sViewsWithIds.put(R.id.iv_right, 9);
        sViewsWithIds.put(R.id.path_h, 10);
        sViewsWithIds.put(R.id.tv_cur_dir, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
        sViewsWithIds.put(R.id.search_from_path, 14);
        sViewsWithIds.put(R.id.rl_main, 15);
        sViewsWithIds.put(R.id.banner_view_container, 16);
        sViewsWithIds.put(R.id.iv_close_ad, 17);
    }
    // views
    @NonNull
    public final LinearLayout bannerViewContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCancel;
    @NonNull
    public final ImageView ivCloseAd;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout pathH;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout rightLl;
    @NonNull
    public final RelativeLayout rlMain;
    @NonNull
    public final EditText searchEd;
    @NonNull
    public final TextView searchFromPath;
    @NonNull
    public final TextView tvCurDir;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvTitle;

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FileDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        // mapBindings places every view whose id is in sViewsWithIds at that id's slot, and the
        // root at slot 0. R.id.search_ed maps to 4, so bindings[4] becomes searchEd. A view
        // missing from the inflated layout leaves its slot null.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18,
            sIncludes, sViewsWithIds);
        // The casts here must agree with the widget types in activity_file_detail. For instance,
        // bannerViewContainer must stay a LinearLayout or construction throws ClassCastException.
        this.bannerViewContainer = (LinearLayout) bindings[16];
        this.ivBack = (ImageView) bindings[1];
        this.ivCancel = (ImageView) bindings[5];
        this.ivCloseAd = (ImageView) bindings[17];
        this.ivRight = (ImageView) bindings[9];
        this.ivSearch = (ImageView) bindings[6];
        this.llSearch = (LinearLayout) bindings[3];
        // The root is a LinearLayout here. Clearing its tag makes a repeat bind() on this view
        // fail the tag check.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pathH = (LinearLayout) bindings[10];
        this.progressBar = (ProgressBar) bindings[13];
        this.recyclerView = (RecyclerView) bindings[12];
        this.rightLl = (LinearLayout) bindings[8];
        this.rlMain = (RelativeLayout) bindings[15];
        this.searchEd = (EditText) bindings[4];
        this.searchFromPath = (TextView) bindings[14];
        this.tvCurDir = (TextView) bindings[11];
        this.tvNext = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[2];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single 0x1 bit marks the binding pending until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings on a later frame instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero covers both the initial -1 and the 0x1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so every id is rejected.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a concurrent invalidateAll is never
        // lost. It either lands before the read or sets the flag again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FileDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag does not name activity_file_detail.
        if (!"layout/activity_file_detail_0".equals(view.getTag())) {
            // The message shows whatever tag the view holds, which is null when the view was not
            // inflated through data binding.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FileDetailBinding(bindingComponent, view);
    }
}

/*
 * Generated view holder for activity_all_file. The constructor walks the inflated tree once, fills
 * each final field from its slot and marks the binding pending. bind, which DataBinderMapper
 * calls, checks the root's tag before constructing. The dirty-flag methods share mDirtyFlags under
 * the instance lock, which starts at -1 with every bit set. Since nothing is bound,
 * executeBindings only clears the flags.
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
import android.widget.TextView;

import com.sytatec.zipking.R;

/**
 * Holds the views of the activity_all_file layout: the two tabs, their lists and the select-mode
 * bars. No variables or observables are bound, so binding passes only clear flags.
 */
public class AllFileBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 15 and the root takes slot 0, giving the 16 passed to mapBindings.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
        sViewsWithIds.put(R.id.edit_button, 3);
        sViewsWithIds.put(R.id.select_all_button, 4);
        sViewsWithIds.put(R.id.unzip_tab, 5);
        sViewsWithIds.put(R.id.unzip_tab_text, 6);
        sViewsWithIds.put(R.id.unzip_tab_indicator, 7);
        sViewsWithIds.put(R.id.zip_tab, 8);
        sViewsWithIds.put(R.id.zip_tab_text, 9);
        sViewsWithIds.put(R.id.zip_tab_indicator, 10);
        sViewsWithIds.put(R.id.unzip_list, 11);
        sViewsWithIds.put(R.id.zip_list, 12);
        sViewsWithIds.put(R.id.empty_view, 13);
        sViewsWithIds.put(R.id.bottom_bar, 14);
        sViewsWithIds.put(R.id.delete_button, 15);
    }
    // views
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView selectAllButton;
    @NonNull
    public final RecyclerView unzipList;
    @NonNull
    public final LinearLayout unzipTab;
    @NonNull
    public final View unzipTabIndicator;
    @NonNull
    public final TextView unzipTabText;
    @NonNull
    public final RecyclerView zipList;
    @NonNull
    public final LinearLayout zipTab;
    @NonNull
    public final View zipTabIndicator;
    @NonNull
    public final TextView zipTabText;

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public AllFileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        // mapBindings walks the view tree and stores each view whose id appears in sViewsWithIds
        // at that id's slot, with the root at slot 0. For example, R.id.zip_list lands in
        // bindings[12], which becomes zipList.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16,
            sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout. Changing a view's type in the XML
        // without changing its cast here throws ClassCastException when the binding is built.
        this.backButton = (ImageView) bindings[1];
        this.bottomBar = (LinearLayout) bindings[14];
        this.cancelButton = (TextView) bindings[2];
        this.deleteButton = (TextView) bindings[15];
        this.editButton = (TextView) bindings[3];
        this.emptyView = (LinearLayout) bindings[13];
        // The root is a LinearLayout here. Clearing its tag makes a repeat bind() on this view
        // fail the tag check.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectAllButton = (TextView) bindings[4];
        this.unzipList = (RecyclerView) bindings[11];
        this.unzipTab = (LinearLayout) bindings[5];
        this.unzipTabIndicator = (View) bindings[7];
        this.unzipTabText = (TextView) bindings[6];
        this.zipList = (RecyclerView) bindings[12];
        this.zipTab = (LinearLayout) bindings[8];
        this.zipTabIndicator = (View) bindings[10];
        this.zipTabText = (TextView) bindings[9];
        // Links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single 0x1 bit marks the binding pending until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still owed, including the initial -1 and the 0x1
            // set by invalidateAll.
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
        // With OBSERVED_FIELD_COUNT at 0, no field is ever registered, so no change can be
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock makes hasPendingBindings return false once
        // this pass starts. An invalidateAll that arrives afterwards sets the flag again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AllFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag does not name activity_all_file.
        if (!"layout/activity_all_file_0".equals(view.getTag())) {
            // The message includes the tag actually found, which is null for a view inflated
            // without data binding.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AllFileBinding(bindingComponent, view);
    }
}

/*
 * Binds one layout_item_file_detail view: a LinearLayout root with a CheckBox, three ImageViews
 * and two TextViews. mapBindings fills a 7-slot array, with the root in slot 0 and the six id'd
 * views in slots 1 to 6, and the constructor casts each slot into its field. The static inflate
 * overloads and bind all end in that constructor, and bind refuses views whose root tag is not
 * this layout's. The binding has no variables, so the dirty flag only shows whether a pass is
 * pending.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class LayoutItemFileDetailBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Some of these ids also appear in layout_item_file's binding, but in other slots: iv_bg
        // is slot 1 here and 2 there, checkbox is 4 here and 1 there. Each class therefore only
        // works with the view tree of its own layout, which the tag check in bind enforces.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.tv_file_name, 2);
        sViewsWithIds.put(R.id.tv_file_time, 3);
        sViewsWithIds.put(R.id.checkbox, 4);
        sViewsWithIds.put(R.id.iv_share, 5);
        sViewsWithIds.put(R.id.iv_more, 6);
    }
    // views
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivMore;
    /**
     * Slot 5, the view with id iv_share, which layout_item_file does not map.
     */
    @NonNull
    public final ImageView ivShare;
    /**
     * Root from slot 0; the layout's root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvFileName;
    @NonNull
    public final TextView tvFileTime;

    public LayoutItemFileDetailBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields watched. mapBindings walks the tree below root;
        // a view whose class differs from the cast at its slot fails construction with
        // ClassCastException.
        super(dataBindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[4];
        this.ivBg = (ImageView) bindings[1];
        this.ivMore = (ImageView) bindings[6];
        this.ivShare = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping has used it.
        this.mboundView0.setTag(null);
        this.tvFileName = (TextView) bindings[2];
        this.tvFileTime = (TextView) bindings[3];
        // Ties this binding to the root view for later lookup, then dirties it and requests the
        // first pass.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits set at the start, so hasPendingBindings is true from construction on.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, -1 or 0x1, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so the result is always false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The read and reset happen under the lock; resetting to 0 is a pass's only effect, so
        // hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static LayoutItemFileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static LayoutItemFileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.layout_item_file_detail and returns its binding, cast
        // to this class.
        return (LayoutItemFileDetailBinding)DataBindingUtil.<LayoutItemFileDetailBinding>inflate(inflater, com.sytatec.zipking.R.layout.layout_item_file_detail, root, attachToRoot, bindingComponent);    }
    @NonNull
    public static LayoutItemFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static LayoutItemFileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and unattached, then passed through bind for the tag check.
        return bind(inflater.inflate(com.sytatec.zipking.R.layout.layout_item_file_detail, null, false), bindingComponent);    }
    @NonNull
    public static LayoutItemFileDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static LayoutItemFileDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only "layout/layout_item_file_detail_0"; a layout_item_file root tagged
        // "layout/layout_item_file_0" or an untagged view throws a RuntimeException that shows the
        // tag.
        if (!"layout/layout_item_file_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutItemFileDetailBinding(bindingComponent, view);    }

}

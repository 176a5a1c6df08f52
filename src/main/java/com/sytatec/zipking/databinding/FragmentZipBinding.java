/*
 * Binds the fragment_zip layout: a RelativeLayout root in slot 0, a bottom LinearLayout with three
 * TextViews, and a RecyclerView. The constructor gets these from a 6-slot array filled by
 * ViewDataBinding.mapBindings and casts them into fields, and the inflate and bind factories all
 * reach it. With no variables or watched fields, the dirty flag only tracks whether a pass is
 * pending, and executeBindings resets it.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class FragmentZipBinding extends ViewDataBinding  {

    /**
     * Null: this layout includes no sub-layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five ids take slots 1 to 5; the root fills slot 0, which makes the 6 passed to
        // mapBindings. A new id would need the next slot and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_bottom, 1);
        sViewsWithIds.put(R.id.tv_delete, 2);
        sViewsWithIds.put(R.id.tv_share, 3);
        sViewsWithIds.put(R.id.tv_unzip, 4);
        sViewsWithIds.put(R.id.zip_recycler_view, 5);
    }
    // views
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvUnzip;
    /**
     * Slot 5, the view with id zip_recycler_view, cast to the support-library RecyclerView.
     */
    @NonNull
    public final RecyclerView zipRecyclerView;

    public FragmentZipBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields watched, which matches onFieldChange always
        // returning false.
        super(dataBindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llBottom = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root now that mapping is done.
        this.mboundView0.setTag(null);
        this.tvDelete = (TextView) bindings[2];
        this.tvShare = (TextView) bindings[3];
        this.tvUnzip = (TextView) bindings[4];
        this.zipRecyclerView = (RecyclerView) bindings[5];
        // Stores this binding on the root so it can be found from the view, then marks it dirty
        // and requests a first pass.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initial -1 is non-zero, so a binding reports pending work from the start.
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
            // True for -1 or 0x1; only executeBindings clears the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is declared to bind, so every id gives false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flag under the lock is all a pass does, leaving
        // hasPendingBindings false until invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_zip and hands back its binding, cast to this
        // class; attachToRoot decides whether the view joins root.
        return (FragmentZipBinding)DataBindingUtil.<FragmentZipBinding>inflate(inflater, com.sytatec.zipking.R.layout.fragment_zip, root, attachToRoot, bindingComponent);    }
    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and not attached, then checked by bind before construction.
        return bind(inflater.inflate(com.sytatec.zipking.R.layout.fragment_zip, null, false), bindingComponent);    }
    @NonNull
    public static FragmentZipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static FragmentZipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying "layout/fragment_zip_0" is accepted. A null tag, or a root of
        // layout_item_file tagged "layout/layout_item_file_0", throws a RuntimeException that
        // quotes the tag.
        if (!"layout/fragment_zip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentZipBinding(bindingComponent, view);    }

}

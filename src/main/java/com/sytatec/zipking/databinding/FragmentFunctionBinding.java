/*
 * Holds typed references to the ten views of the function fragment layout, found once by
 * mapBindings through the static id table. bind() verifies the layout tag before constructing, and
 * the constructor fills the fields and then calls invalidateAll. With no variables or observed
 * fields, the only mutable state is the lock-guarded dirty flag, which invalidateAll sets to 0x1
 * and executeBindings clears.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class FragmentFunctionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_list, 2);
        sViewsWithIds.put(R.id.tv_cancle, 3);
        sViewsWithIds.put(R.id.tv_edit, 4);
        sViewsWithIds.put(R.id.tv_all_select, 5);
        sViewsWithIds.put(R.id.iv_add, 6);
        sViewsWithIds.put(R.id.tablayout, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.btn_float, 9);
    }

    // views
    @NonNull
    public final ImageView btnFloat;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivList;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvAllSelect;
    @NonNull
    public final TextView tvCancle;
    @NonNull
    public final ImageView tvEdit;
    @NonNull
    public final ViewPager viewPager;
    private long dirtyFlags = -1;

    public FragmentFunctionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 10 covers slots 0 to 9 and must grow with any new entry in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnFloat = (ImageView) bindings[9];
        this.ivAdd = (ImageView) bindings[6];
        this.ivList = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rllTop = (RelativeLayout) bindings[1];
        this.tabLayout = (TabLayout) bindings[7];
        this.tvAllSelect = (TextView) bindings[5];
        this.tvCancle = (TextView) bindings[3];
        // tvEdit is cast to ImageView, so the view at that id in the layout has to be an ImageView
        // or construction throws ClassCastException.
        this.tvEdit = (ImageView) bindings[4];
        this.viewPager = (ViewPager) bindings[8];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a new binding reports pending work until
        // its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings zeroes the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so change notifications never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so an invalidateAll from another
        // thread is not lost between the two steps.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFunctionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A wrong or null tag throws a RuntimeException that quotes the tag it found.
        if ("layout/fragment_function_0".equals(view.getTag())) {
            return new FragmentFunctionBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}

/*
 * Binds the views of the zip-file screen layout to typed final fields, so callers can reach them
 * without lookups. bind() checks the view's layout tag and then calls the constructor. The
 * constructor asks ViewDataBinding.mapBindings for 15 views indexed through the static id table,
 * casts each slot to its field and calls invalidateAll. No binding variables are declared, so the
 * dirty flag only moves between 0x1 after invalidation and 0 after executeBindings, and the
 * instance lock guards every access to it.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class ActivityZipFileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.add_tv, 4);
        sViewsWithIds.put(R.id.ll_zip_name, 5);
        sViewsWithIds.put(R.id.edit_zip_name, 6);
        sViewsWithIds.put(R.id.rll_zip_password, 7);
        sViewsWithIds.put(R.id.iv_zip_passwor_left, 8);
        sViewsWithIds.put(R.id.tv_password, 9);
        sViewsWithIds.put(R.id.rll_zip_type, 10);
        sViewsWithIds.put(R.id.iv_zip_type_left, 11);
        sViewsWithIds.put(R.id.tv_type, 12);
        sViewsWithIds.put(R.id.tv_zip, 13);
        sViewsWithIds.put(R.id.banner_view_container, 14);
    }

    // views
    @NonNull
    public final TextView addTv;
    @NonNull
    public final LinearLayout bannerViewContainer;
    @NonNull
    public final EditText editZipName;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivZipPassworLeft;
    @NonNull
    public final ImageView ivZipTypeLeft;
    @NonNull
    public final LinearLayout llZipName;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final RelativeLayout rllZipPassword;
    @NonNull
    public final RelativeLayout rllZipType;
    @NonNull
    public final TextView tvPassword;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvZip;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1 before
     * any caller can read it.
     */
    private long dirtyFlags = -1;

    public ActivityZipFileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 15 must be one more than the highest index in sViewsWithIds (14), or the
        // bindings[14] read below would fail.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Each cast must match the view class the layout declares at that id; a mismatch throws
        // ClassCastException while the binding is built.
        this.addTv = (TextView) bindings[4];
        this.bannerViewContainer = (LinearLayout) bindings[14];
        this.editZipName = (EditText) bindings[6];
        this.ivBack = (ImageView) bindings[2];
        this.ivZipPassworLeft = (ImageView) bindings[8];
        this.ivZipTypeLeft = (ImageView) bindings[11];
        this.llZipName = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, the kind of tag bind() compares against the layout name.
        this.rootLayout.setTag(null);
        this.rllTop = (RelativeLayout) bindings[1];
        this.rllZipPassword = (RelativeLayout) bindings[7];
        this.rllZipType = (RelativeLayout) bindings[10];
        this.tvPassword = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[3];
        this.tvType = (TextView) bindings[12];
        this.tvZip = (TextView) bindings[13];
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with the read-and-clear in executeBindings.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a flag set by another thread after
        // this point survives for the next pass; with no bound expressions, clearing is the whole
        // effect.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityZipFileBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Comparing from the string constant lets a null tag simply fail the test; any mismatch,
        // null included, ends in the RuntimeException below with the tag in the message.
        if ("layout/activity_zip_file_0".equals(view.getTag())) {
            return new ActivityZipFileBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}

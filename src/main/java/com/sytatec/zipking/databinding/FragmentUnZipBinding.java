/*
 * Gives typed access to the six views of the unzip fragment layout, among them a RecyclerView and
 * the delete, share and zip text views. bind() verifies the layout tag, and the constructor fills
 * the fields through mapBindings and calls invalidateAll. executeBindings only clears the
 * lock-guarded flag, since no variables are bound.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class FragmentUnZipBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_bottom, 1);
        sViewsWithIds.put(R.id.tv_delete, 2);
        sViewsWithIds.put(R.id.tv_share, 3);
        sViewsWithIds.put(R.id.tv_zip, 4);
        sViewsWithIds.put(R.id.unzip_recycler_view, 5);
    }

    // views
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvZip;
    @NonNull
    public final RecyclerView unzipRecyclerView;
    private long dirtyFlags = -1;

    public FragmentUnZipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 6 must stay one above the highest slot, 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llBottom = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, the kind of tag bind() matches against the layout name.
        this.rootLayout.setTag(null);
        this.tvDelete = (TextView) bindings[2];
        this.tvShare = (TextView) bindings[3];
        this.tvZip = (TextView) bindings[4];
        this.unzipRecyclerView = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment to 0x1; with no variables there are no other bits to keep.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock ends the pending state; there are no views to update.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentUnZipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A mismatched or null tag throws with the tag in the message.
        if ("layout/fragment_un_zip_0".equals(view.getTag())) {
            return new FragmentUnZipBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}

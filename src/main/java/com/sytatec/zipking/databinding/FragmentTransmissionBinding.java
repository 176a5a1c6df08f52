/*
 * Wraps the five views of the transmission fragment layout in typed fields and accepts one
 * variable, a BaseViewModel. bind() checks the layout tag, and the constructor fills the fields
 * from mapBindings and calls invalidateAll, which sets dirty bit 0x2. setVariable with id 1 hands
 * the model to setViewModel, which keeps the reference. executeBindings only snapshots and clears
 * the flags and updates no view.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;
import com.zalrotia.adcommon.base.BaseViewModel;

public class FragmentTransmissionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.address_tv, 3);
        sViewsWithIds.put(R.id.start_buton, 4);
    }

    // views
    @NonNull
    public final TextView tvAddress;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final TextView startButton;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private BaseViewModel viewModel;
    /**
     * The starting value of -1 sets all bits until the constructor's invalidateAll replaces it
     * with 0x2; nothing in this class sets bit 0x1.
     */
    private long dirtyFlags = -1;

    public FragmentTransmissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is one past the highest slot, 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.tvAddress = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rllTop = (RelativeLayout) bindings[1];
        // startButton is a TextView, so the layout's view at start_buton must be one or the cast
        // throws.
        this.startButton = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 1 goes to setViewModel and returns true; any other id returns false.
        switch (variableId) {
            case 1 :
                // A value that is not a BaseViewModel throws ClassCastException here; null is
                // accepted.
                setViewModel((com.zalrotia.adcommon.base.BaseViewModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset are done together under the lock, so a concurrent invalidateAll
            // is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentTransmissionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any other tag, null included, ends in a RuntimeException naming the tag.
        if ("layout/fragment_transmission_0".equals(view.getTag())) {
            return new FragmentTransmissionBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}

/*
 * Ties the inflated feedback layout to fields: the constructor maps the views with ids into a slot
 * array and keeps the three inputs, and mDirtyFlags tracks whether a rebind is pending. As there
 * are no binding expressions, executeBindings only clears the flags, and setting the view model
 * stores it without requesting a rebind. bind checks the root's layout tag before building the
 * object.
 */
package com.zalrotia.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.ui.activity.FeedBackViewModel;

/**
 * Binds the feedback layout: the message, the phone and the submit button. viewModel is its only
 * variable, and no view reads it.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The root takes slot 0, giving the 4 slots passed to mapBindings.
        sViewsWithIds.put(R.id.feedback_edit_text, 1);
        sViewsWithIds.put(R.id.phone_edit_text, 2);
        sViewsWithIds.put(R.id.submit_button, 3);
    }
    // views
    @NonNull
    public final EditText feedbackEditText;
    @NonNull
    public final EditText phoneEditText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button submitButton;
    // variables
    @Nullable
    private FeedBackViewModel viewModel;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mDirtyFlags starts at -1; invalidateAll below narrows it to the single bit this layout uses
     * and schedules a first executeBindings.
     */
    public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 receives the root and each view from sViewsWithIds goes to its slot.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.feedbackEditText = (EditText) bindings[1];
        this.phoneEditText = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root.
        this.rootLayout.setTag(null);
        this.submitButton = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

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
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any id but BR.viewModel, telling the caller the variable does not belong
     * to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.viewModel :
                setViewModel((FeedBackViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FeedBackViewModel viewModel) {
        // Stored without changing mDirtyFlags or requesting a rebind, as no view reads the view
        // model.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since 0 was passed to the super constructor, so no
        // field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Data binding tags the layout's root with this string; a view from any other layout is
        // refused.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}

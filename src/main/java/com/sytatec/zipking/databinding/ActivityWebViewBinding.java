/*
 * Gives callers typed references to the views of the activity_web_view layout: a Toolbar with
 * title_tv and iv_back, two LinearLayout containers and a WebView. bind checks the root tag. The
 * constructor has mapBindings fill a 7-slot array, casts each slot into its field, then marks a
 * pass pending in mDirtyFlags, which the three flag methods share under the instance lock. No view
 * takes a value from data.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class ActivityWebViewBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the layout ids; with the root in slot 0, the array needs 7 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.banner_view_container, 4);
        sViewsWithIds.put(R.id.native_view_container, 5);
        sViewsWithIds.put(R.id.webview, 6);
    }
    // views
    @NonNull
    public final LinearLayout bannerViewContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout nativeViewContainer;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final WebView webView;

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7,
            sIncludes, sViewsWithIds);
        this.bannerViewContainer = (LinearLayout) bindings[4];
        this.ivBack = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag, which bind matched, before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.nativeViewContainer = (LinearLayout) bindings[5];
        this.titleTv = (TextView) bindings[2];
        this.toolBar = (Toolbar) bindings[1];
        // The field is named webView but reads slot 6, the entry for R.id.webview; the view there
        // must be a WebView, or this cast throws.
        this.webView = (WebView) bindings[6];
        setRootTag(root);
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
            // Copying and clearing under the lock keeps a concurrent invalidateAll from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is null or names another layout fails here with a RuntimeException.
        if (!"layout/activity_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebViewBinding(bindingComponent, view);
    }
}

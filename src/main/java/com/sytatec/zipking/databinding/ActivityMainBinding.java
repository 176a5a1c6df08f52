/*
 * Gives callers typed references to the views of the activity_main layout: a RadioGroup with three
 * RadioButtons, a divider View, a LinearLayout container and a NoScrollViewPager. bind verifies
 * the root tag. The constructor fills an 8-slot array with mapBindings and casts each slot into
 * its field. The shared mDirtyFlags tracks whether a pass is pending, and a pass reads and clears
 * the flags without binding data to any view.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytatec.zipking.R;
import com.sytatec.zipking.view.NoScrollViewPager;

public class ActivityMainBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.radio_group, 1);
        sViewsWithIds.put(R.id.meitiku_rb, 2);
        sViewsWithIds.put(R.id.video_list_rb, 3);
        sViewsWithIds.put(R.id.setting_rb, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.banner_view_container, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }
    // views
    @NonNull
    public final LinearLayout bannerViewContainer;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton meitikuRb;
    @NonNull
    public final RadioButton settingRb;
    @NonNull
    public final RadioButton videoListRb;
    @NonNull
    public final View viewLine;
    @NonNull
    public final NoScrollViewPager viewPager;
    // variables
    private String mText;

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8,
            sIncludes, sViewsWithIds);
        this.bannerViewContainer = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which bind compared with the layout name, before setRootTag
        // attaches this binding to root.
        this.rootLayout.setTag(null);
        // radioGroup is filled from slot 1, which the table above assigns to R.id.radio_group. The
        // layout must declare that id on a RadioGroup or the cast fails.
        this.radioGroup = (RadioGroup) bindings[1];
        this.meitikuRb = (RadioButton) bindings[2];
        // Slot numbers, not field order, tie fields to views: settingRb takes slot 4
        // (R.id.setting_rb) and videoListRb takes slot 3 (R.id.video_list_rb).
        this.settingRb = (RadioButton) bindings[4];
        this.videoListRb = (RadioButton) bindings[3];
        this.viewLine = (View) bindings[5];
        // The view at R.id.view_pager must be a NoScrollViewPager, or this cast throws
        // ClassCastException.
        this.viewPager = (NoScrollViewPager) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the binding stale; assigning it replaces the -1L start value
                // when the constructor runs this.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the only variable here, and its value is cast to String; any other id makes
            // setVariable return false.
            case 4 :
                setText((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll that arrives mid-pass
            // leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}

/*
 * Gives callers typed references to the views of the activity_my layout: a back icon, a login row,
 * several RelativeLayout rows, icons and text labels. bind checks the root's tag. The constructor
 * has mapBindings put the views into a 22-slot array using the id-to-slot table, casts each slot
 * into a field, then marks a pass pending. invalidateAll sets mDirtyFlags, hasPendingBindings
 * tests it and executeBindings clears it, all under the instance lock. The layout has no
 * variables, and no view takes a value from data.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class ActivityMyBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_login, 2);
        sViewsWithIds.put(R.id.iv_user_icon, 3);
        sViewsWithIds.put(R.id.tv_login, 4);
        sViewsWithIds.put(R.id.iv, 5);
        sViewsWithIds.put(R.id.tv_vip_time, 6);
        sViewsWithIds.put(R.id.rl_vip, 7);
        sViewsWithIds.put(R.id.rl_more_app, 8);
        sViewsWithIds.put(R.id.rl_free, 9);
        sViewsWithIds.put(R.id.iv2, 10);
        sViewsWithIds.put(R.id.tv_free_num, 11);
        sViewsWithIds.put(R.id.rl_rate_us, 12);
        sViewsWithIds.put(R.id.rl_share_app, 13);
        sViewsWithIds.put(R.id.rl_yijian, 14);
        sViewsWithIds.put(R.id.rl_kefu, 15);
        sViewsWithIds.put(R.id.iv33, 16);
        sViewsWithIds.put(R.id.rl_about, 17);
        sViewsWithIds.put(R.id.tv_version, 18);
        sViewsWithIds.put(R.id.iv22, 19);
        sViewsWithIds.put(R.id.rl_logout, 20);
        sViewsWithIds.put(R.id.tv_exit_login, 21);
    }
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivFourth;
    @NonNull
    public final ImageView ivMain;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final ImageView ivUserIcon;
    @NonNull
    public final LinearLayout llLogin;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlAbout;
    @NonNull
    public final RelativeLayout rlFree;
    @NonNull
    public final RelativeLayout rlKefu;
    @NonNull
    public final RelativeLayout rlLogout;
    @NonNull
    public final RelativeLayout rlMoreApp;
    @NonNull
    public final RelativeLayout rlRateUs;
    @NonNull
    public final RelativeLayout rlShareApp;
    @NonNull
    public final RelativeLayout rlVip;
    @NonNull
    public final RelativeLayout rlYijian;
    @NonNull
    public final TextView tvExitLogin;
    @NonNull
    public final TextView tvFreeNum;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView tvVipTime;

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityMyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 22,
            sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        // Field names and ids differ here, and only the slot decides: ivFourth reads slot 16
        // (R.id.iv33), ivMain slot 5 (R.id.iv), ivSecond slot 10 (R.id.iv2) and ivThird slot 19
        // (R.id.iv22).
        this.ivFourth = (ImageView) bindings[16];
        this.ivMain = (ImageView) bindings[5];
        this.ivSecond = (ImageView) bindings[10];
        this.ivThird = (ImageView) bindings[19];
        this.ivUserIcon = (ImageView) bindings[3];
        this.llLogin = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which bind matched against the layout name; setRootTag then
        // attaches this binding to root.
        this.rootLayout.setTag(null);
        this.rlAbout = (RelativeLayout) bindings[17];
        this.rlFree = (RelativeLayout) bindings[9];
        this.rlKefu = (RelativeLayout) bindings[15];
        this.rlLogout = (RelativeLayout) bindings[20];
        this.rlMoreApp = (RelativeLayout) bindings[8];
        this.rlRateUs = (RelativeLayout) bindings[12];
        this.rlShareApp = (RelativeLayout) bindings[13];
        this.rlVip = (RelativeLayout) bindings[7];
        this.rlYijian = (RelativeLayout) bindings[14];
        this.tvExitLogin = (TextView) bindings[21];
        this.tvFreeNum = (TextView) bindings[11];
        this.tvLogin = (TextView) bindings[4];
        this.tvVersion = (TextView) bindings[18];
        this.tvVipTime = (TextView) bindings[6];
        setRootTag(root);
        // Leaves a pass pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is this class's only flag; assigning it replaces the -1L start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is refused with false.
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
            // Flags are copied and cleared under the lock, so a concurrent invalidateAll still
            // leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag does not name activity_my, including a null tag, ends with a
        // RuntimeException that reports the tag.
        if (!"layout/activity_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyBinding(bindingComponent, view);
    }
}

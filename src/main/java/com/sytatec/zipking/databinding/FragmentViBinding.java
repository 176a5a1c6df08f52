/*
 * Binds the fragment_vi layout to typed fields. The static table gives 35 view ids the slots 1 to
 * 35 of the array that ViewDataBinding.mapBindings fills, and slot 0 holds the ScrollView root.
 * The constructor casts each slot into its field. Every inflate and bind factory ends in that
 * constructor, either after inflating the layout or after checking the root's layout tag. No
 * variables or observable fields are bound, so the dirty flag only records whether a binding pass
 * is pending, and executeBindings just clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class FragmentViBinding extends ViewDataBinding  {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view id with its slot, and the slot decides which field gets the view:
        // R.id.tv_pay goes to slot 29 and is cast to TextView as payButton. Slots must be unique
        // and below the 36 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vip_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rll_top, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.rll_login, 6);
        sViewsWithIds.put(R.id.iv_login, 7);
        sViewsWithIds.put(R.id.tv_top, 8);
        sViewsWithIds.put(R.id.tv_bottom, 9);
        sViewsWithIds.put(R.id.ll_vip, 10);
        sViewsWithIds.put(R.id.iv_vip_level, 11);
        sViewsWithIds.put(R.id.tv_vip_name, 12);
        sViewsWithIds.put(R.id.tv_vip_time, 13);
        sViewsWithIds.put(R.id.rll_1, 14);
        sViewsWithIds.put(R.id.tv_1_1, 15);
        sViewsWithIds.put(R.id.tv_1_2, 16);
        sViewsWithIds.put(R.id.tv_1_3, 17);
        sViewsWithIds.put(R.id.tv_1_4, 18);
        sViewsWithIds.put(R.id.rll_2, 19);
        sViewsWithIds.put(R.id.tv_2_1, 20);
        sViewsWithIds.put(R.id.tv_2_2, 21);
        sViewsWithIds.put(R.id.tv_2_3, 22);
        sViewsWithIds.put(R.id.tv_2_4, 23);
        sViewsWithIds.put(R.id.rll_3, 24);
        sViewsWithIds.put(R.id.tv_3_1, 25);
        sViewsWithIds.put(R.id.tv_3_2, 26);
        sViewsWithIds.put(R.id.tv_3_3, 27);
        sViewsWithIds.put(R.id.tv_3_4, 28);
        sViewsWithIds.put(R.id.tv_pay, 29);
        sViewsWithIds.put(R.id.iv_xuanfu, 30);
        sViewsWithIds.put(R.id.tv_xuanfu, 31);
        sViewsWithIds.put(R.id.iv_bianyin, 32);
        sViewsWithIds.put(R.id.tv_bianyin, 33);
        sViewsWithIds.put(R.id.iv_yuyin, 34);
        sViewsWithIds.put(R.id.tv_yuyin, 35);
    }
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBianyin;
    /**
     * Filled from slot 7, which the table gives to R.id.iv_login, so this field's name and its
     * view id differ.
     */
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView vipLevelImage;
    @NonNull
    public final ImageView ivXuanfu;
    @NonNull
    public final ImageView ivYuyin;
    /**
     * Holds the view with id ll_vip, slot 10.
     */
    @NonNull
    public final LinearLayout vipInfoLayout;
    /**
     * The layout's root sits in slot 0, which the id table never assigns, and it must be a
     * ScrollView or the cast in the constructor fails.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * The three RelativeLayouts rll_1, rll_2 and rll_3 sit in slots 14, 19 and 24. Each one's four
     * TextViews take the next four slots: tv_1_1 to tv_1_4 are slots 15 to 18 and end up in the
     * year* text fields.
     */
    @NonNull
    public final RelativeLayout yearLayout;
    @NonNull
    public final RelativeLayout threeMonthLayout;
    @NonNull
    public final RelativeLayout monthLayout;
    @NonNull
    public final RelativeLayout loginButton;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView yearTitleText;
    @NonNull
    public final TextView yearDescText;
    @NonNull
    public final TextView yearPriceText;
    @NonNull
    public final TextView yearOriginalPriceText;
    @NonNull
    public final TextView threeMonthTitleText;
    @NonNull
    public final TextView threeMonthDescText;
    @NonNull
    public final TextView threeMonthPriceText;
    @NonNull
    public final TextView threeMonthOriginalPriceText;
    @NonNull
    public final TextView monthTitleText;
    @NonNull
    public final TextView monthDescText;
    @NonNull
    public final TextView monthPriceText;
    @NonNull
    public final TextView monthOriginalPriceText;
    @NonNull
    public final TextView tvBianyin;
    /**
     * Typed TextView; it holds the view with id tv_bottom from slot 9.
     */
    @NonNull
    public final TextView loginTipLayout;
    @NonNull
    public final TextView payButton;
    @NonNull
    public final TextView tvTitle;
    /**
     * Holds the view with id tv_top, slot 8.
     */
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView vipLevelText;
    @NonNull
    public final TextView expireTimeText;
    @NonNull
    public final TextView tvXuanfu;
    @NonNull
    public final TextView tvYuyin;
    @NonNull
    public final RelativeLayout vipTop;

    /**
     * The 0 passed to super is the count of observable fields this binding watches. mapBindings
     * searches the tree under root and returns a 36-slot array. Each cast below assumes the view
     * with that id in the layout has the declared class; otherwise construction throws
     * ClassCastException.
     */
    public FragmentViBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[2];
        this.ivBianyin = (ImageView) bindings[32];
        this.avatarImage = (ImageView) bindings[7];
        this.vipLevelImage = (ImageView) bindings[11];
        this.ivXuanfu = (ImageView) bindings[30];
        this.ivYuyin = (ImageView) bindings[34];
        this.vipInfoLayout = (LinearLayout) bindings[10];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout marker tag on the root once mapping has used it.
        this.mboundView0.setTag(null);
        this.yearLayout = (RelativeLayout) bindings[14];
        this.threeMonthLayout = (RelativeLayout) bindings[19];
        this.monthLayout = (RelativeLayout) bindings[24];
        this.loginButton = (RelativeLayout) bindings[6];
        this.rllTop = (RelativeLayout) bindings[4];
        this.titleTv = (TextView) bindings[5];
        this.yearTitleText = (TextView) bindings[15];
        this.yearDescText = (TextView) bindings[16];
        this.yearPriceText = (TextView) bindings[17];
        this.yearOriginalPriceText = (TextView) bindings[18];
        this.threeMonthTitleText = (TextView) bindings[20];
        this.threeMonthDescText = (TextView) bindings[21];
        this.threeMonthPriceText = (TextView) bindings[22];
        this.threeMonthOriginalPriceText = (TextView) bindings[23];
        this.monthTitleText = (TextView) bindings[25];
        this.monthDescText = (TextView) bindings[26];
        this.monthPriceText = (TextView) bindings[27];
        this.monthOriginalPriceText = (TextView) bindings[28];
        this.tvBianyin = (TextView) bindings[33];
        this.loginTipLayout = (TextView) bindings[9];
        this.payButton = (TextView) bindings[29];
        this.tvTitle = (TextView) bindings[3];
        this.phoneText = (TextView) bindings[8];
        this.vipLevelText = (TextView) bindings[12];
        this.expireTimeText = (TextView) bindings[13];
        this.tvXuanfu = (TextView) bindings[31];
        this.tvYuyin = (TextView) bindings[35];
        this.vipTop = (RelativeLayout) bindings[1];
        // Records this binding on the root view so it can later be looked up from that view;
        // invalidateAll then marks it dirty and asks for a first pass.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1, all bits set, so hasPendingBindings is already true before invalidateAll runs;
     * 0x1 is the only bit this class sets.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // The lock pairs with the read-and-clear in executeBindings so a set and a clear cannot
        // interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, the initial -1 or 0x1, counts as pending; only executeBindings
            // puts it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every variableId is refused with false instead of an
        // exception.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every change: no observable fields were registered, as the 0 given to super
        // shows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A pass has no expressions to evaluate, so
        // its effect is that hasPendingBindings returns false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @NonNull
    public static FragmentViBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static FragmentViBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_vi under root, attaching it only if
        // attachToRoot is true, and returns the binding for that layout, cast to this class.
        return (FragmentViBinding)DataBindingUtil.<FragmentViBinding>inflate(inflater, com.sytatec.zipking.R.layout.fragment_vi, root, attachToRoot, bindingComponent);    }
    @NonNull
    public static FragmentViBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static FragmentViBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the root's layout tag
        // is checked before the constructor runs.
        return bind(inflater.inflate(com.sytatec.zipking.R.layout.fragment_vi, null, false), bindingComponent);    }
    @NonNull
    public static FragmentViBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static FragmentViBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries "layout/fragment_vi_0". An untagged view (tag
        // null) or the root of fragment_zip, tagged "layout/fragment_zip_0", throws a
        // RuntimeException that shows the tag found.
        if (!"layout/fragment_vi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentViBinding(bindingComponent, view);    }

}

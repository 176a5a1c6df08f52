/*
 * Binds the 50 view slots of the account fragment layout to typed fields and keeps one String
 * variable, userName, which is shown in tvTitle. setUserName, or setVariable with id 4, stores the
 * value, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings later snapshots and clears the flags under the lock. When either bit was set, it
 * writes userName into tvTitle through TextViewBindingAdapter. Every other field is a plain view
 * reference for the caller to use.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class FragmentMyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.rll_top, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.tv_1, 5);
        sViewsWithIds.put(R.id.tv_2, 6);
        sViewsWithIds.put(R.id.edit_phone, 7);
        sViewsWithIds.put(R.id.edit_password, 8);
        sViewsWithIds.put(R.id.tv_register, 9);
        sViewsWithIds.put(R.id.tv_login, 10);
        sViewsWithIds.put(R.id.ll_login, 11);
        sViewsWithIds.put(R.id.rll_login, 12);
        sViewsWithIds.put(R.id.iv_login, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.ll_vip, 15);
        sViewsWithIds.put(R.id.iv_vip_level, 16);
        sViewsWithIds.put(R.id.tv_vip_name, 17);
        sViewsWithIds.put(R.id.tv_vip_time, 18);
        sViewsWithIds.put(R.id.rll_vip, 19);
        sViewsWithIds.put(R.id.iv_vip, 20);
        sViewsWithIds.put(R.id.rll_contact, 21);
        sViewsWithIds.put(R.id.iv_lock, 22);
        sViewsWithIds.put(R.id.rll_kefu, 23);
        sViewsWithIds.put(R.id.iv_rll_kefu, 24);
        sViewsWithIds.put(R.id.rll_faq, 25);
        sViewsWithIds.put(R.id.iv_accelerate, 26);
        sViewsWithIds.put(R.id.rll_feedback, 27);
        sViewsWithIds.put(R.id.iv_letter, 28);
        sViewsWithIds.put(R.id.rll_privacy, 29);
        sViewsWithIds.put(R.id.iv_enconding, 30);
        sViewsWithIds.put(R.id.rll_user, 31);
        sViewsWithIds.put(R.id.iv_opinion, 32);
        sViewsWithIds.put(R.id.rll_system, 33);
        sViewsWithIds.put(R.id.iv_policy, 34);
        sViewsWithIds.put(R.id.rll_share, 35);
        sViewsWithIds.put(R.id.iv_agreement, 36);
        sViewsWithIds.put(R.id.rll_add_usenum, 37);
        sViewsWithIds.put(R.id.iv_add_usenum, 38);
        sViewsWithIds.put(R.id.tv_add_usenum, 39);
        sViewsWithIds.put(R.id.rll_usenum, 40);
        sViewsWithIds.put(R.id.iv_usenum, 41);
        sViewsWithIds.put(R.id.tv_usenum, 42);
        sViewsWithIds.put(R.id.user_clean_rel, 43);
        sViewsWithIds.put(R.id.user_clean, 44);
        sViewsWithIds.put(R.id.update_rel, 45);
        sViewsWithIds.put(R.id.update_iv, 46);
        sViewsWithIds.put(R.id.rll_version, 47);
        sViewsWithIds.put(R.id.iv_comment, 48);
        sViewsWithIds.put(R.id.tv_login_out, 49);
    }

    // views
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivAccelerate;
    @NonNull
    public final ImageView ivAddUsenum;
    @NonNull
    public final ImageView ivAgreement;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivComment;
    @NonNull
    public final ImageView ivEnconding;
    @NonNull
    public final ImageView ivLetter;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final ImageView ivLogin;
    @NonNull
    public final ImageView ivOpinion;
    @NonNull
    public final ImageView ivPolicy;
    @NonNull
    public final ImageView ivRllKefu;
    @NonNull
    public final ImageView ivUsenum;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final ImageView ivVipLevel;
    @NonNull
    public final LinearLayout llLogin;
    @NonNull
    public final LinearLayout llVip;
    @NonNull
    private final ScrollView rootScrollView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout rllAddUsenum;
    @NonNull
    public final RelativeLayout rllContact;
    @NonNull
    public final RelativeLayout rllFaq;
    @NonNull
    public final RelativeLayout rllFeedback;
    @NonNull
    public final RelativeLayout rllKefu;
    @NonNull
    public final RelativeLayout rllLogin;
    @NonNull
    public final RelativeLayout rllPrivacy;
    @NonNull
    public final RelativeLayout rllShare;
    @NonNull
    public final RelativeLayout rllSystem;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final RelativeLayout rllUsenum;
    @NonNull
    public final RelativeLayout rllUser;
    @NonNull
    public final RelativeLayout rllVersion;
    @NonNull
    public final RelativeLayout rllVip;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvAddUsenum;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvLoginOut;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvUsenum;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVipName;
    @NonNull
    public final TextView tvVipTime;
    @NonNull
    public final ImageView updateIv;
    @NonNull
    public final RelativeLayout updateRel;
    @NonNull
    public final ImageView userClean;
    @NonNull
    public final RelativeLayout userCleanRel;
    // variables
    @Nullable
    private String userName;
    /**
     * Bit 0x1 marks a userName change and bit 0x2 marks invalidateAll; the starting value of -1
     * sets both, though the constructor's invalidateAll overwrites it with 0x2.
     */
    private long dirtyFlags = -1;

    public FragmentMyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 50 must exceed the highest index, 49, which is read as tvLoginOut.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds);
        // etPassword takes slot 8 and etPhone slot 7, the entries for edit_password and
        // edit_phone; each cast must match the layout's view class, or a ClassCastException ends
        // construction.
        this.etPassword = (EditText) bindings[8];
        this.etPhone = (EditText) bindings[7];
        this.ivAccelerate = (ImageView) bindings[26];
        this.ivAddUsenum = (ImageView) bindings[38];
        this.ivAgreement = (ImageView) bindings[36];
        this.ivBg = (ImageView) bindings[4];
        this.ivComment = (ImageView) bindings[48];
        this.ivEnconding = (ImageView) bindings[30];
        this.ivLetter = (ImageView) bindings[28];
        this.ivLock = (ImageView) bindings[22];
        this.ivLogin = (ImageView) bindings[13];
        this.ivOpinion = (ImageView) bindings[32];
        this.ivPolicy = (ImageView) bindings[34];
        this.ivRllKefu = (ImageView) bindings[24];
        this.ivUsenum = (ImageView) bindings[41];
        this.ivVip = (ImageView) bindings[20];
        this.ivVipLevel = (ImageView) bindings[16];
        this.llLogin = (LinearLayout) bindings[11];
        this.llVip = (LinearLayout) bindings[15];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the root's plain tag, the kind of tag bind() compared with the layout name.
        this.rootScrollView.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.rllAddUsenum = (RelativeLayout) bindings[37];
        this.rllContact = (RelativeLayout) bindings[21];
        this.rllFaq = (RelativeLayout) bindings[25];
        this.rllFeedback = (RelativeLayout) bindings[27];
        this.rllKefu = (RelativeLayout) bindings[23];
        this.rllLogin = (RelativeLayout) bindings[12];
        this.rllPrivacy = (RelativeLayout) bindings[29];
        this.rllShare = (RelativeLayout) bindings[35];
        this.rllSystem = (RelativeLayout) bindings[33];
        this.rllTop = (RelativeLayout) bindings[3];
        this.rllUsenum = (RelativeLayout) bindings[40];
        this.rllUser = (RelativeLayout) bindings[31];
        this.rllVersion = (RelativeLayout) bindings[47];
        this.rllVip = (RelativeLayout) bindings[19];
        this.tv1 = (TextView) bindings[5];
        this.tv2 = (TextView) bindings[6];
        this.tvAddUsenum = (TextView) bindings[39];
        this.tvLogin = (TextView) bindings[10];
        this.tvLoginOut = (TextView) bindings[49];
        this.tvName = (TextView) bindings[14];
        this.tvRegister = (TextView) bindings[9];
        this.tvUsenum = (TextView) bindings[42];
        this.tvTitle = (TextView) bindings[1];
        // tvTitle is the only view besides the root whose tag is cleared, and the only view
        // executeBindings writes to.
        this.tvTitle.setTag(null);
        this.tvVipName = (TextView) bindings[17];
        this.tvVipTime = (TextView) bindings[18];
        this.updateIv = (ImageView) bindings[46];
        this.updateRel = (RelativeLayout) bindings[45];
        this.userClean = (ImageView) bindings[44];
        this.userCleanRel = (RelativeLayout) bindings[43];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setUserName is replaced; the text
                // still refreshes because the 0x3 test in executeBindings also accepts 0x2.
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
        // Id 4 is the only one handled: it routes to setUserName and returns true, while every
        // other id returns false and changes nothing.
        switch (variableId) {
            case 4 :
                // The cast throws ClassCastException if a non-String is passed for id 4; null
                // passes through.
                setUserName((String) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setUserName(@Nullable String UserName) {
        this.userName = UserName;
        synchronized(this) {
            // ORs in 0x1 so that a pending 0x2 from invalidateAll is kept.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property id 4 before the rebind is scheduled.
        notifyPropertyChanged(4);
        // Schedules the binding pass that copies the new value into tvTitle.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setUserName that lands after this point
            // sets 0x1 again and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads userName once into a local, so the text set below uses a single value even if the
        // setter runs in the meantime.
        String userName = this.userName;
        // 0x3 matches either bit: after setUserName alone the flags are 0x1, and 0x1 & 0x3 = 0x1,
        // so the text updates; after invalidateAll they are 0x2 and it also updates; at 0 nothing
        // is written.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, userName);
        }
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view tagged with this layout name is accepted; anything else, null included,
        // throws with the tag in the message.
        if ("layout/fragment_my_0".equals(view.getTag())) {
            return new FragmentMyBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}

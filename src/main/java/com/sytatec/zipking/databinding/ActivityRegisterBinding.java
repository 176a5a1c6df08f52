/*
 * Ties the account and password EditTexts and a password-visibility icon to a LoginViewModel in
 * both directions. setViewModel stores the model and sets a dirty bit. executeBindings then reads
 * the model's account, password and showPwd observables, registers this binding on each and writes
 * their values into the views. Edits flow back through the two InverseBindingListeners, which set
 * the model's fields. That fires onFieldChange, which sets the matching bit so the next pass
 * refreshes only the views fed by that field. All bits live in mDirtyFlags and are set and cleared
 * under the instance lock.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;
import com.sytatec.zipking.view.LoginViewModel;

public class ActivityRegisterBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.layout_iv_back, 6);
        sViewsWithIds.put(R.id.layout_show_pwd, 7);
        sViewsWithIds.put(R.id.tv_login, 8);
        sViewsWithIds.put(R.id.tv_to_login, 9);
    }
    // views
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView layoutIvBack;
    @NonNull
    public final FrameLayout layoutShowPwd;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout llContainer;
    @NonNull
    private final ImageView ivPwdToggle;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvToLogin;
    // variables
    @Nullable
    private LoginViewModel viewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener accountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited account text back to viewModel.account
            String text = TextViewBindingAdapter.getTextString(etAccount);
            // Reads viewModel once into a local, then null-checks the model and the field, so an
            // edit made with no model set is dropped. A successful set fires onAccountChanged,
            // which marks bit 0x4 and schedules a pass that writes the account back into
            // etAccount.
            LoginViewModel model = viewModel;
            if (model != null) {
                ObservableField<String> account = model.account;
                if (account != null) {
                    account.set(text);
                }
            }
        }
    };
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited password text back to viewModel.password
            String text = TextViewBindingAdapter.getTextString(etPassword);
            // Follows the same path as the account listener, but the set fires onPasswordChanged
            // and bit 0x1.
            LoginViewModel model = viewModel;
            if (model != null) {
                ObservableField<String> password = model.password;
                if (password != null) {
                    password.set(text);
                }
            }
        }
    };

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 3;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityRegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10,
            sIncludes, sViewsWithIds);
        this.etAccount = (EditText) bindings[2];
        // Each tag-matched view has its binding tag cleared once it is mapped.
        this.etAccount.setTag(null);
        this.etPassword = (EditText) bindings[3];
        this.etPassword.setTag(null);
        this.ivBg = (ImageView) bindings[5];
        this.layoutIvBack = (ImageView) bindings[6];
        this.layoutShowPwd = (FrameLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llContainer = (LinearLayout) bindings[1];
        this.llContainer.setTag(null);
        this.ivPwdToggle = (ImageView) bindings[4];
        this.ivPwdToggle.setTag(null);
        this.tvLogin = (TextView) bindings[8];
        this.tvToLogin = (TextView) bindings[9];
        setRootTag(root);
        // Starts with a full pass pending, which is what first attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is set only here and belongs to every mask in executeBindings, so it
                // forces a full pass. It is also the only bit that attaches the text watchers.
                mDirtyFlags = 0x10L;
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
            case 5 :
                // Only id 5 is accepted, and the value is cast to LoginViewModel, so another type
                // throws ClassCastException; other ids return false.
                setViewModel((com.sytatec.zipking.view.LoginViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.sytatec.zipking.view.LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 means the model itself was replaced. It is in masks 0x19, 0x1a and 0x1c, so
            // the next pass rereads and re-registers all three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is password,
        // 1 is showPwd and 2 is account. Returning true asks for a pass.
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onShowPwdChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onAccountChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onPasswordChanged(ObservableField<String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets a bit; any other id returns false, and no pass follows.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShowPwdChanged(ObservableBoolean ViewModelShowPwd, int fieldId) {
        switch (fieldId) {
            // Example: toggling showPwd lands here and sets 0x2. The next pass matches only mask
            // 0x1a, so only ivPwdToggle gets a new drawable.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onAccountChanged(ObservableField<String> ViewModelAccount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults hold when viewModel or a field is null: both texts are set to null and
        // showPwd counts as false.
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelAccountGet = null;
        com.sytatec.zipking.view.LoginViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelShowPwdBoolean1DrawableViewModelShowPwdBoolean0Drawable = null;
        boolean viewModelShowPwdBoolean = false;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        android.databinding.ObservableBoolean viewModelShowPwd = null;
        android.databinding.ObservableField<java.lang.String> viewModelAccount = null;

        // Bits are 0x1 password, 0x2 showPwd, 0x4 account, 0x8 viewModel replaced and 0x10 full
        // pass; 0x1f skips the read phase when none of them is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1: a full pass, a new model or a password change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    // Runs even when the field is null, which drops the slot's previous
                    // registration so an old model's field stops notifying this binding.
                    updateRegistration(0, viewModelPassword);

                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
            // 0x1a is 0x10 | 0x8 | 0x2: a full pass, a new model or a showPwd change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPwd
                        viewModelShowPwd = viewModel.showPwd;
                    }
                    updateRegistration(1, viewModelShowPwd);

                if (viewModelShowPwd != null) {
                    // read viewModel.showPwd.get()
                    viewModelShowPwdBoolean = viewModelShowPwd.get();
                }


                // Records the branch in the local copy only, 0x40 for true and 0x20 for false;
                // mDirtyFlags is already cleared and stays untouched.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelShowPwdBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.showPwd.get() ? @drawable/xianshi_icon : @drawable/buxianshi_icon
                    viewModelShowPwdBoolean1DrawableViewModelShowPwdBoolean0Drawable = viewModelShowPwdBoolean ? getDrawableFromResource(ivPwdToggle, R.drawable.xianshi_icon) : getDrawableFromResource(ivPwdToggle, R.drawable.buxianshi_icon);
            }
            // 0x1c covers a full pass, a new model or an account change (0x4).
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.account
                        viewModelAccount = viewModel.account;
                    }
                    updateRegistration(2, viewModelAccount);

                if (viewModelAccount != null) {
                    // read viewModel.account.get()
                    viewModelAccountGet = viewModelAccount.get();
                }
            }
        }
        // In the write phase, each view uses the same mask as the read of its value, so a view is
        // touched only when its source may have changed.
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, viewModelAccountGet);
        }
        // The watchers are attached only on a full pass. A new model does not need them attached
        // again, because each listener reads the viewModel field at the moment an edit happens.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, accountandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPwdToggle, viewModelShowPwdBoolean1DrawableViewModelShowPwdBoolean0Drawable);
        }
    }
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A wrong or null root tag fails with a RuntimeException that shows the tag found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}

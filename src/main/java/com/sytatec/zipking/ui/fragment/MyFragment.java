/*
 * Runs the account page: it shows either a phone-and-password login form or a logged-in panel with
 * the user's mobile number, VIP tier and remaining uses, and it wires the rows for support,
 * feedback, legal pages, system settings, update checks and account removal. Login goes through
 * UserUtil.login, and on success the fragment tells the host activity through UserActionListener.
 * Later user data arrives through onVisibleChanged, onUserInfoLoaded and onUserStateChanged, which
 * switch between the llLogin and rllTop panels. The use counter is the static
 * MainActivity.use_number, which the transmission page also changes; this fragment raises it after
 * rewards and stores it through SharedPreferencesUtils, and a LiveDataBus "userNumber" event
 * re-renders it.
 */
package com.sytatec.zipking.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.FragmentMyBinding;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.ui.activity.RegisterActivity;
import com.sytatec.zipking.ui.activity.WebViewActivity;
import com.sytatec.zipking.util.DateUtils;
import com.sytatec.zipking.util.FileOpenUtils;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.sytatec.zipking.util.UpdateChecker;
import com.sytatec.zipking.view.DialogFactory;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.dialog.ConfirmDialog;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.ui.activity.FeedBackActivity;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.ToastUtils;
import com.zalrotia.adcommon.util.WebOpener;

public class MyFragment extends BaseFragment<FragmentMyBinding, BaseViewModel> {

    /**
     * Host callback set in onAttach; it stays null when the host activity does not implement
     * UserActionListener, and the login, VIP-row, unlock-dialog and logout paths call it directly.
     */
    private UserActionListener listener;

    /**
     * The host activity hands itself over as the listener when it implements UserActionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserActionListener) {
            listener = (UserActionListener) context;
        }
    }

    /**
     * Layout resource for this page; the base class builds the binding from it.
     */
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_my;
    }

    /**
     * Grants one extra use with a cap of 50: with use_number at 49 it becomes 50 and the success
     * toast shows, while at 50 the value stays and the limit toast shows.
     */
    @Override
    public void onRewardClaimed() {
        if (MainActivity.use_number < 50) {
            MainActivity.use_number += 1;
            if (MainActivity.use_number > 50 ) {
                MainActivity.use_number = 50;
            }
            ToastUtils.show("使用次数领取成功");
        } else {
            ToastUtils.show("使用次数已达到上限");
        }
        // The "success" event and the saved count are sent in both branches, so listeners fire
        // even when the cap blocked the increase.
        org.greenrobot.eventbus.EventBus.getDefault().post("success");
        SharedPreferencesUtils.put(AppConfig.USE_NUMBER_KEY, MainActivity.use_number);
    }

    /**
     * Renders a loaded user: the mobile number always, then the VIP block or the plain counter
     * depending on AdUtils.isVip(), not on a field of the user object.
     */
    @Override
    public void onUserInfoLoaded(UserModel.DataBean user) {
        super.onUserInfoLoaded(user);
        binding.tvName.setText(user.getMobile());
        if (AdUtils.isVip()) {
            binding.llVip.setVisibility(View.VISIBLE);
            binding.tvUsenum.setText("无限次数");
            String expireDate = user.getExpireDate();
            binding.tvVipTime.setText("会员到期时间:" + DateUtils.formatTimestamp(expireDate, DateUtils.defaultPattern));
            // Levels 1, 2 and 3 pick a tier icon and name; any other level leaves whatever icon
            // and name the views already held.
            if (user.getUserLevel() == 1) {
                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));
                binding.tvVipName.setText(getResources().getString(R.string.huangjin_vip));
            }else if (user.getUserLevel() == 2) {
                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.baijin_icon));
                binding.tvVipName.setText(getResources().getString(R.string.baijin_vip));
            }else if (user.getUserLevel() == 3) {
                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.zuanshi_icon));
                binding.tvVipName.setText(getResources().getString(R.string.zuanshi_vip));
            }
        } else {
            // Non-VIP users see the shared counter as text and no expiry line.
            binding.llVip.setVisibility(View.GONE);
            binding.tvUsenum.setText(MainActivity.use_number+"");
            binding.tvVipTime.setText("");
        }
    }

    @Override
    public boolean isTitleEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Page type 0 for this page; the transmission page returns 1.
     */
    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void onRewardUnavailable() {
        super.onRewardUnavailable();
        ToastUtils.show("暂不能领取奖励");
    }

    /**
     * On each change to visible, a logged-in user gets the account panel and a fresh user fetch,
     * while a logged-out user gets the login form.
     */
    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            if (AdUtils.isLogin()) {
                binding.llLogin.setVisibility(View.VISIBLE);
                binding.rllTop.setVisibility(View.GONE);
                // The callback repeats the rendering of onUserInfoLoaded and also sets the
                // logged-in avatar.
                UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                    @Override
                    public void getUserInfo(UserModel.DataBean user) {
                        binding.tvName.setText(user.getMobile());
                        binding.ivLogin.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_cov));
                        String expireDate = user.getExpireDate();
                        if (AdUtils.isVip()) {
                            binding.llVip.setVisibility(View.VISIBLE);
                            binding.tvUsenum.setText("无限次数");
                            binding.tvVipTime.setText("会员到期时间:" + DateUtils.formatTimestamp(expireDate, DateUtils.defaultPattern));
                            if (user.getUserLevel() == 1) {
                                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));
                                binding.tvVipName.setText(getResources().getString(R.string.huangjin_vip));
                            }else if (user.getUserLevel() == 2) {
                                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.baijin_icon));
                                binding.tvVipName.setText(getResources().getString(R.string.baijin_vip));
                            }else if (user.getUserLevel() == 3) {
                                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.zuanshi_icon));
                                binding.tvVipName.setText(getResources().getString(R.string.zuanshi_vip));
                            }
                        } else {
                            binding.tvUsenum.setText(MainActivity.use_number+"");
                            binding.tvVipTime.setText("");
                            binding.llVip.setVisibility(View.GONE);
                        }
                    }
                });

            } else {
                showLoginPanel();
            }
            // Set in both branches, so the base class sees the page as loaded even when only the
            // login form is shown.
            dataLoaded= true;
        }
    }

    /**
     * Built on the first tap of the account-removal row and reused on later taps.
     */
    private ConfirmDialog logoutDialog;
    @Override
    public void initListener() {
        super.initListener();
        // The app's version name goes into the binding variable named userName; if the package
        // lookup fails the exception is ignored and the variable stays unset.
        try {
            binding.setUserName(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        binding.rllKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WebOpener(getContext()).open(AppConfig.CUSTOMER_SERVICE);
            }
        });
        // Before any typing, the login button starts disabled with the grey background if either
        // field is blank.
        if (binding.etPassword.getText().toString().trim().isEmpty() || binding.etPhone.getText().toString().trim().isEmpty() ) {
            binding.tvLogin.setEnabled(false);
            binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_logi_tv_bg_false));
        }
        // Phone watcher: charSequence is the new phone text, while the password is read from its
        // field.
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Both fields must be non-empty and the password at least 6 characters, as in the
                // password watcher.
                if (binding.etPassword.getText().toString().trim().isEmpty() || charSequence.toString().trim().isEmpty() || binding.etPassword.getText().toString().length() < 6) {
                    binding.tvLogin.setEnabled(false);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_logi_tv_bg_false));
                }else {
                    binding.tvLogin.setEnabled(true);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.selector_vip_tv_pay_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Password watcher with the same rule: phone "13800000000" with password "12345" leaves
        // the button disabled, and "123456" enables it. Blankness is checked on trimmed text but
        // length on the raw text.
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (binding.etPhone.getText().toString().trim().isEmpty() || charSequence.toString().trim().isEmpty() || binding.etPassword.getText().toString().length() < 6) {
                    binding.tvLogin.setEnabled(false);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_logi_tv_bg_false));
                }else {
                    binding.tvLogin.setEnabled(true);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.selector_vip_tv_pay_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar shows before the request. loginFail, onFail and onSuccess each
                // hide it, while onSuccess2 leaves it as it is.
                binding.progressBar.setVisibility(View.VISIBLE);
                // Sends the raw, untrimmed field texts; the last argument is passed as null.
                UserUtil.login(binding.etPhone.getText().toString(), binding.etPassword.getText().toString(), new UserUtil.CallBack() {
                    @Override
                    public void loginFail() {
                        binding.progressBar.setVisibility(View.GONE);
                    }
                    @Override
                    public void onSuccess() {
                        // The phone text is read before the fields are cleared, because the clears
                        // below empty it; clearing also fires both watchers, which disable the
                        // button again.
                        listener.onLogin(binding.etPhone.getText().toString());
                        binding.etPhone.setText("");
                        binding.etPassword.setText("");
                        binding.progressBar.setVisibility(View.GONE);
                        ToastUtils.showShort(getResources().getString(R.string.log_success));
                        // Hides the soft keyboard using the activity window's token; nothing
                        // happens if the service is missing.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        }
                        // Swaps the login form for the account panel right away, without waiting
                        // for a visibility change.
                        binding.llLogin.setVisibility(View.VISIBLE);
                        binding.rllTop.setVisibility(View.GONE);
                        binding.ivLogin.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_cov));
                    }
                    @Override
                    public void onFail() {
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess2(String string) { }
                }, null);


            }
        });

        binding.rllContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row handled by FileOpenUtils.open with the fragment's context.
                FileOpenUtils.open(getContext());
            }
        });

        binding.rllFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        binding.rllFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

        binding.rllPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Legal pages open in WebViewActivity, which gets a "title" and a "url" extra; the
                // user-agreement row below does the same with its own pair.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title",getContext().getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.legal-pages.example/yinsimoban_jieya.html");
                startActivity(intent);
            }
        });
        binding.rllUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title",getContext().getResources().getString(R.string.user_agreement));
                intent.putExtra("url", "http://www.legal-pages.example/yonghu_xieyi.html");
                startActivity(intent);
            }
        });

        binding.rllSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system app-details settings screen for this package, addressed by a
                // "package:" URI built from the package name.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        binding.rllShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        binding.rllVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The VIP row does nothing itself; it hands control to the host through onDismiss.
                listener.onDismiss();
            }
        });
        binding.rllAddUsenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming the unlock dialog starts a rewarded ad through the base class, and
                // the dialog's adId argument is not used; cancelling hands control to the host
                // through onDismiss.
                new DialogFactory().showUnlockDialog(getContext(), new DialogFactory.InputCallback() {
                    @Override
                    public void onCancel() {
                        listener.onDismiss();
                    }
                    @Override
                    public void onConfirm(String adId) {
                        showRewardAd();
                    }
                });
            }
        });
        binding.tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserUtil.exitLogin();
            }
        });
        binding.userCleanRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutDialog == null) {
                    // The dialog's texts are fixed here; only confirm acts, calling
                    // UserUtil.UserClean, and cancel only closes it.
                    logoutDialog = new ConfirmDialog(getContext(),"注销用户后,当前用户数据全部删除，且不可找回和恢复",
                            "取消", "确定", "确定注销吗？").setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            UserUtil.UserClean();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                logoutDialog.show();
            }
        });
        binding.updateRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts true on the "updateApp" bus before the update check runs with its flag set
                // to true.
                LiveDataBus.get().with("updateApp",Boolean.class).postValue(true);
                UpdateChecker.checkUpdate(getContext(),true);
            }
        });
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 切换界面
     */
    @Override
    public void onUserStateChanged(boolean isLogin) {
        // Logged in: switch panels, guarding each view against null, and ask UserUtil to reload
        // user info. Logged out: show the shared counter, tell the host, show a toast and bring
        // back the login form.
        super.onUserStateChanged(isLogin);
        if (isLogin) {
            if (binding!=null) {
                if (binding.llLogin != null) {
                    binding.llLogin.setVisibility(View.VISIBLE);
                }
                if (binding.rllTop != null) {
                    binding.rllTop.setVisibility(View.GONE);
                }
                UserUtil.getUserInfo();
            }
        } else {
            binding.tvUsenum.setText(MainActivity.use_number + "");
            listener.onLogout();
            ToastUtils.showShort(getResources().getString(R.string.log_out));
            showLoginPanel();
        }
    }
    /**
     * Shows the login form by hiding llLogin and showing rllTop; does nothing before the binding
     * exists.
     */
    public void showLoginPanel() {
        if (binding != null) {
            if (binding.llLogin != null) {
                binding.llLogin.setVisibility(View.GONE);
            }
            if (binding.rllTop != null) {
                binding.rllTop.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRewardVerified() {

    }

    /**
     * Callbacks the host activity gets: onDismiss from the VIP row and from the unlock-dialog
     * cancel, onLogin with the phone number after a successful login, and onLogout when the state
     * turns logged out.
     */
    public interface UserActionListener {
        void onDismiss();
        void onLogin(String phone);
        void onLogout();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The observer is tied to this fragment's lifecycle. The posted string is passed in but
        // never read: the text comes from AdUtils.isVip() and the shared MainActivity.use_number.
        LiveDataBus.get().with("userNumber", String.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                updateNumberText((String) object);
            }
            private void updateNumberText(@Nullable String number) {
                if (AdUtils.isVip()) {
                    binding.tvUsenum.setText("无限次数");
                } else {
                    binding.tvUsenum.setText(MainActivity.use_number + "");
                }
            }
        });
    }
}

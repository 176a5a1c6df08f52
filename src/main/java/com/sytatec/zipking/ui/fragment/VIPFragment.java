/*
 * Shows the membership purchase screen: three plan cards with fetched and struck-through prices,
 * the user's phone number, VIP level and expiry, and a pay button. Each time the fragment becomes
 * visible, it refetches prices through UserUtil and, when logged in, the user info; the callbacks
 * write straight into the binding. A tap on a plan card sets one of three boolean flags and
 * restyles the cards through setPlanSelected. The pay handler reads those flags to fill in months,
 * product name and price, then places the order. Login prompts go to the host activity through
 * LoginRequiredListener, and the base-class hooks onPayResult, onUserStateChanged and
 * onUserInfoLoaded update the VIP panel afterwards.
 */
package com.sytatec.zipking.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.FragmentViBinding;
import com.sytatec.zipking.util.DateUtils;
import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.login.PriceModel;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.ToastUtils;

public class VIPFragment extends BaseFragment<FragmentViBinding, BaseViewModel> {
    /**
     * Set in onAttach only when the host context implements the interface; the login button, the
     * pay button when logged out, and the order's loginFail callback all call through it.
     */
    private LoginRequiredListener loginListener;

    /**
     * The host activity hands itself over as the listener when it implements
     * LoginRequiredListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginRequiredListener) {
            loginListener = (LoginRequiredListener) context;
        }
    }

    //是否选择年费
    private boolean yearSelected;
    //是否选择三个月费
    private boolean threeMonthSelected;
    //是否选择一个月费
    private boolean monthSelected;
    /**
     * These defaults match the year plan, which initListener preselects. The pay handler overwrites
     * them before each order. If no plan flag is set, the last values are sent.
     */
    private int months=12;
    private String productName = "一年会员";
    /**
     * Starts equal to the year price because the year plan is the default; the pay handler copies
     * one of the three plan prices in here before each order.
     */
    private String payPrice = "40.99";
    /**
     * Prices stay strings and are passed to the order call exactly as held; these literals are
     * what the labels show if the first price fetch fails, and a successful loadPrices replaces
     * them.
     */
    private String yearPrice = "40.99";
    private String threeMonthPrice = "10.99";
    private String monthPrice = "4.99";
    private int chosenPlan = 1;


    @Override
    public void initViewObservable() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout whose generated binding class is FragmentViBinding, the binding type given to
        // BaseFragment.
        return R.layout.fragment_vi;
    }

    @Override
    public int initVariableId() {
        return 0;
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // Runs on every show, not just the first, so prices and user info are requested again each
        // time the page comes into view.
        if (isVisibleToUser) {
            loadPrices();
            if (AdUtils.isLogin()) {
                UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                    @Override
                    public void getUserInfo(UserModel.DataBean dataBean) {
                        // Runs when the user-info request answers, which may be after the login
                        // tip below has already been hidden.
                        binding.phoneText.setText(dataBean.getMobile());
                        binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_cov));
                        // VIP status comes from AdUtils rather than from dataBean; dataBean only
                        // supplies the expiry timestamp and the level.
                        if (AdUtils.isVip()) {
                            binding.vipInfoLayout.setVisibility(View.VISIBLE);
                            binding.expireTimeText.setText("会员到期时间:" + DateUtils.formatTimestamp(dataBean.getExpireDate(), DateUtils.defaultPattern));
                            // Levels 1, 2 and 3 each pick their own icon and string resource; any
                            // other level leaves the icon and text that were showing before.
                            if (dataBean.getUserLevel() == 1) {
                                binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));

                                binding.vipLevelText.setText(getResources().getString(R.string.huangjin_vip));
                            } else if(dataBean.getUserLevel() == 2){
                                binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.baijin_icon));
                                binding.vipLevelText.setText(getResources().getString(R.string.baijin_vip));
                            }else if(dataBean.getUserLevel() == 3){
                                binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.zuanshi_icon));
                                binding.vipLevelText.setText(getResources().getString(R.string.zuanshi_vip));
                            }
                        } else {
                            // For a non-VIP user, the expiry text is cleared as well as hidden, so
                            // a stale date cannot reappear when the panel is shown again.
                            binding.expireTimeText.setText("");
                            binding.vipInfoLayout.setVisibility(View.GONE);
                        }
                    }
                });
                // Hidden as soon as the request is sent, without waiting for the user info to come
                // back.
                binding.loginTipLayout.setVisibility(View.GONE);
            }
            // Set once the requests have been started, not when their callbacks finish.
            dataLoaded = true;
        }
    }

    private void loadPrices() {
        // On success, the three price fields are overwritten, so a later pay click sends the
        // fetched price. On failure, the labels show whatever the fields hold: the defaults if no
        // fetch has ever succeeded, otherwise the last fetched values.
        UserUtil.vipPrice(new UserUtil.PriceInterface() {
            @Override
            public void onSuccess(PriceModel priceModel) {
                // 当获取到价格后更新UI
                yearPrice = priceModel.getOneYearPrice();
                threeMonthPrice = priceModel.getThereMouthPrice();
                monthPrice = priceModel.getOneMouthPrice();
                binding.yearPriceText.setText("¥"+yearPrice);
                binding.threeMonthPriceText.setText("¥"+threeMonthPrice);
                binding.monthPriceText.setText("¥"+monthPrice);

            }

            @Override
            public void onFail() {
                binding.yearPriceText.setText("¥"+yearPrice);
                binding.threeMonthPriceText.setText("¥"+threeMonthPrice);
                binding.monthPriceText.setText("¥"+monthPrice);
                // 加载失败时显示当前价格
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();
        // Reference prices are fixed text and are not affected by loadPrices.
        SpannableString spannableString1 = new SpannableString("￥199.99");
        SpannableString spannableString2 = new SpannableString("￥49.99");
        SpannableString spannableString3 = new SpannableString("￥19.99");

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // Each span end equals its string's length, so the strike covers every character:
        // "￥199.99" has 7 characters, and "￥49.99" and "￥19.99" have 6 each.
        spannableString1.setSpan(strikethroughSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.yearOriginalPriceText.setText(spannableString1);
        binding.threeMonthOriginalPriceText.setText(spannableString2);
        binding.monthOriginalPriceText.setText(spannableString3);



        // 默认选择年费
        yearSelected = true;
        // At startup only the flag is set; the cards keep the styling from the layout until one of
        // them is tapped.
        binding.yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearSelected = true;
                threeMonthSelected =false;
                monthSelected = false;
                // The tapped card gets false, which setPlanSelected draws as the chosen style, and
                // the other two cards get true.
                setPlanSelected(false,binding.yearLayout,binding.yearTitleText,binding.yearDescText,binding.yearPriceText,binding.yearOriginalPriceText);
                setPlanSelected(true,binding.threeMonthLayout,binding.threeMonthTitleText,binding.threeMonthDescText,binding.threeMonthPriceText,binding.threeMonthOriginalPriceText);
                setPlanSelected(true,binding.monthLayout,binding.monthTitleText,binding.monthDescText,binding.monthPriceText,binding.monthOriginalPriceText);

            }
        });

        binding.threeMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                yearSelected = false;
                threeMonthSelected =true;
                monthSelected = false;
                // 类似逻辑，为三个月费按钮更新状态
                setPlanSelected(true,binding.yearLayout,binding.yearTitleText,binding.yearDescText,binding.yearPriceText,binding.yearOriginalPriceText);
                setPlanSelected(false,binding.threeMonthLayout,binding.threeMonthTitleText,binding.threeMonthDescText,binding.threeMonthPriceText,binding.threeMonthOriginalPriceText);
                setPlanSelected(true,binding.monthLayout,binding.monthTitleText,binding.monthDescText,binding.monthPriceText,binding.monthOriginalPriceText);

            }
        });

        binding.monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearSelected = false;
                threeMonthSelected =false;
                monthSelected = true;
                // 消除其他选项的选择，更新背景和文字颜色
                setPlanSelected(true,binding.yearLayout,binding.yearTitleText,binding.yearDescText,binding.yearPriceText,binding.yearOriginalPriceText);
                setPlanSelected(true,binding.threeMonthLayout,binding.threeMonthTitleText,binding.threeMonthDescText,binding.threeMonthPriceText,binding.threeMonthOriginalPriceText);
                setPlanSelected(false,binding.monthLayout,binding.monthTitleText,binding.monthDescText,binding.monthPriceText,binding.monthOriginalPriceText);
            }
        });

        // Login itself is handled by the host activity; this fragment only asks for it.
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调起登录
                loginListener.onRequireLogin();
            }
        });

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login instead of placing an order.
                if(AdUtils.isLogin()){
                    // Each card's click handler sets exactly one flag and clears the other two,
                    // and initListener sets the year flag, so once listeners are installed exactly
                    // one branch matches.
                    if(yearSelected){
                        months = 12;
                        productName = "一年会员";
                        payPrice = yearPrice;
                    }else  if(threeMonthSelected){
                        months = 3;
                        productName = "三个月会员";
                        payPrice = threeMonthPrice;
                    }else  if(monthSelected){
                        months = 1;
                        productName = "一个月会员";
                        payPrice = monthPrice;
                    }
                    // The order is built from the three fields just set plus the host activity; of
                    // the four callbacks, only loginFail acts here and routes back to login.
                    UserUtil.alipayOrder(productName, payPrice, months, getActivity(), new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onSuccess2(String s) {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFail() {
                            //调起登录
                            loginListener.onRequireLogin();

                        }
                    });
                }else {
                    //调起登录
                    loginListener.onRequireLogin();

                }
            }
        });


    }


    @Override
    public boolean enableLazyLoad() {
        return false;

    }

    @Override
    public boolean enableStatusBar() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    // 辅助方法，用于更新选项的视觉效果；true 为未选中样式，false 为选中样式
    private void setPlanSelected(boolean selected,RelativeLayout relativeLayout,TextView textView1,TextView textView2,TextView textView3,TextView textView4) {
        // Example: tapping the month card passes true for the year and three-month cards, giving
        // them black_bg with color_F9E7CB text, and false for the month card, giving it
        // xuanzhong_bg with color_47321C text.
        if (selected) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.black_bg)); // 黑色背景
            // 设置文字颜色为浅色
            textView1.setTextColor(getResources().getColor(R.color.color_F9E7CB));
            textView2.setTextColor(getResources().getColor(R.color.color_F9E7CB));
            textView3.setTextColor(getResources().getColor(R.color.color_F9E7CB));
            textView4.setTextColor(getResources().getColor(R.color.color_F9E7CB));
        } else {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.xuanzhong_bg)); // 选中背景
            // 设置文字颜色为深色
            textView1.setTextColor(getResources().getColor(R.color.color_47321C));
            textView2.setTextColor(getResources().getColor(R.color.color_47321C));
            textView3.setTextColor(getResources().getColor(R.color.color_47321C));
            textView4.setTextColor(getResources().getColor(R.color.color_47321C));
        }
    }

    @Override
    public void onPayResult(boolean b) {
        super.onPayResult(b);
        // Only a successful result is handled here; on false, nothing runs beyond the base-class
        // call.
        if (b) {
            ToastUtils.show(getResources().getString(R.string.pay_success));
            refreshVipInfo();
        }
    }

    private void refreshVipInfo() {
        // The panel is shown before the new info arrives, so the previous expiry and level stay on
        // screen until the callback replaces them. Unlike the visibility path, this does not check
        // AdUtils.isVip and does not touch the phone number or avatar.
        binding.loginTipLayout.setVisibility(View.GONE);
        binding.vipInfoLayout.setVisibility(View.VISIBLE);
        UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
            @Override
            public void getUserInfo(UserModel.DataBean dataBean) {
                binding.expireTimeText.setText("会员到期时间:" + DateUtils.formatTimestamp(dataBean.getExpireDate(), DateUtils.defaultPattern));

                // Uses the same level-to-resource mapping as onVisibleChanged and
                // onUserInfoLoaded; levels other than 1, 2 or 3 keep the current icon and text.
                if (dataBean.getUserLevel() == 1) {
                    binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));
                    binding.vipLevelText.setText(getResources().getString(R.string.huangjin_vip));
                } else if (dataBean.getUserLevel() == 2) {
                    binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.baijin_icon));
                    binding.vipLevelText.setText(getResources().getString(R.string.baijin_vip));
                } else if (dataBean.getUserLevel() == 3) {
                    binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.zuanshi_icon));
                    binding.vipLevelText.setText(getResources().getString(R.string.zuanshi_vip));
                }
            }
        });
    }

    @Override
    public void onUserStateChanged(boolean state) {
        super.onUserStateChanged(state);
        // A false state is ignored here, so logging out does not restore the login tip or hide the
        // VIP panel.
        if (state) {
            binding.loginTipLayout.setVisibility(View.GONE);
            binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_cov));

            if(AdUtils.isVip()){
                binding.vipInfoLayout.setVisibility(View.VISIBLE);
                // On a login change, a VIP user is shown the level-1 icon and string whatever
                // their actual level, and the expiry text and phone number are left unchanged.
                binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));

                binding.vipLevelText.setText(getResources().getString(R.string.huangjin_vip));
            }else{
                binding.vipInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUserInfoLoaded(UserModel.DataBean userData) {
        super.onUserInfoLoaded(userData);
        // Takes user data pushed in by the base class and renders it the same way as the
        // onVisibleChanged callback, including clearing the expiry for non-VIP users.
        binding.phoneText.setText(userData.getMobile());
        binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_cov));
        if (AdUtils.isVip()) {
            binding.vipInfoLayout.setVisibility(View.VISIBLE);
            binding.expireTimeText.setText("会员到期时间:" + DateUtils.formatTimestamp(userData.getExpireDate(), DateUtils.defaultPattern));
            if (userData.getUserLevel() == 1) {
                binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));
                binding.vipLevelText.setText(getResources().getString(R.string.huangjin_vip));
            } else if (userData.getUserLevel() == 2) {
                binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.baijin_icon));
                binding.vipLevelText.setText(getResources().getString(R.string.baijin_vip));
            }else if (userData.getUserLevel() == 3) {
                binding.vipLevelImage.setImageDrawable(getResources().getDrawable(R.drawable.zuanshi_icon));
                binding.vipLevelText.setText(getResources().getString(R.string.zuanshi_vip));
            }
        } else {
            binding.vipInfoLayout.setVisibility(View.GONE);
            binding.expireTimeText.setText("");
        }
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface LoginRequiredListener {
        void onRequireLogin();
    }
}

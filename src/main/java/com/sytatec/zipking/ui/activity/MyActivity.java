/*
 * Shows the signed-in user's details in two passes. initData fills the phone number and free-use
 * count from locally stored values, wires each row's click and asks for fresh user info.
 * setUserData later overwrites those fields with the server's answer. BaseActivity supplies
 * binding and the startActivity helper.
 */
package com.sytatec.zipking.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.ActivityMyBinding;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.util.DateUtils;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.ui.activity.FeedBackActivity;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.WebOpener;

/**
 * The logged-in user's page: phone, VIP expiry and free uses, with the VIP, feedback, customer
 * service, version and log out rows.
 */
public class MyActivity extends BaseActivity<ActivityMyBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // The stored phone number shows at once, or an empty string if none was saved, until
        // setUserData replaces it.
        binding.tvLogin.setText((String) AdUtils.getParam("Phone", ""));
        // MainActivity.use_number is turned into text by appending an empty string.
        binding.tvFreeNum.setText(AdUtils.isVip() ? "无限次数" : MainActivity.use_number + "");
        try {
            // The version name comes from this package's own PackageInfo. If the lookup fails, the
            // text keeps its layout default.
            binding.tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The answer arrives in setUserData.
        UserUtil.getUserInfo();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.rlVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipActivity.class);
            }
        });
        binding.rlYijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedBackActivity.class);
            }
        });
        binding.rlKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebOpener opens the customer-service page given by AppConfig.CUSTOMER_SERVICE.
                new WebOpener(MyActivity.this).open(AppConfig.CUSTOMER_SERVICE);
            }
        });
        binding.rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.exitLogin();
                finish();
            }
        });
    }

    /**
     * A VIP sees the expiry and unlimited uses, everyone else the free uses left.
     */
    @Override
    public void setUserData(UserModel.DataBean user) {
        super.setUserData(user);
        // The server's mobile number replaces the locally stored phone number that initData
        // showed.
        binding.tvLogin.setText(user.getMobile());
        if (AdUtils.isVip()) {
            // The expiry timestamp is formatted with DateUtils.defaultPattern and placed after the
            // prefix label.
            binding.tvVipTime.setText("会员到期时间:" + DateUtils.formatTimestamp(user.getExpireDate(), DateUtils.defaultPattern));
            binding.tvFreeNum.setText("无限次数");
        } else {
            binding.tvVipTime.setText("未开通会员");
            // Non-VIP users see the count as it stands now, which is read again at this point.
            binding.tvFreeNum.setText(MainActivity.use_number + "");
        }
    }
}

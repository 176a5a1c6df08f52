/*
 * A feedback screen that reads a message and an optional phone number from its bound layout,
 * checks them when submit is tapped, and sends them through UserUtil.getFeedBack. Banner, native
 * and vertical/stimulate ads are all switched off here, and the stimulate callbacks do nothing.
 */
package com.zalrotia.adcommon.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.databinding.ActivityFeedbackBinding;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.ToastUtils;

public class FeedBackActivity extends BaseActivity<ActivityFeedbackBinding, FeedBackViewModel> {

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDismissCall() {

    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
    }

    @Override
    public void initData() {
        super.initData();
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed first, so input made only of spaces counts as empty.
                String msg = binding.feedbackEditText.getText().toString().trim();
                String phone = binding.phoneEditText.getText().toString().trim();
                // An empty message stops the submit with a toast, and nothing is sent.
                if ("".equals(msg) || TextUtils.isEmpty(msg) || msg == null) {
                    ToastUtils.showShort("意见反馈内容不能为空");
                } else if ("".equals(phone) || TextUtils.isEmpty(phone) || phone == null) {
                    // the phone number is optional
                    submitFeedback(phone,msg);
                } else {
                    // Length is the only check on a non-empty phone. For example, "13800" (5
                    // characters) is rejected, while any 11 characters pass, digits or not.
                    if (phone.length() != 11) {
                        ToastUtils.showShort("请输入正确的手机号");
                    } else {
                        submitFeedback(phone,msg);
                    }
                }

            }
        });
    }

    private void submitFeedback(String phone, String msg) {
        // The phone may be an empty string here, and the third argument is always null.
        UserUtil.getFeedBack(phone,msg,null, new UserUtil.IntegralCallBack2() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("意见反馈成功");
                // The screen closes once the request reports success.
                finish();
            }

            // The screen stays open with the text, so the user can send it again.
            @Override
            public void onFail(String msg) {
                ToastUtils.showShort("意见反馈失败");
            }
        });
    }
}

/*
 * Registration form whose fields live in LoginViewModel. The send-code row runs sendCodeCommand,
 * and the eye toggles password visibility. The submit button copies the code field into the view
 * model and calls UserUtil.register. An observer on successLiveData marks the code as sent.
 */
package com.sytatec.zipking.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.ActivityRegisterBinding;
import com.sytatec.zipking.view.LoginViewModel;
import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.ToastUtils;

/**
 * Registers an account with the phone, a password and the SMS code sent to the phone, then goes
 * back to the login form.
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, LoginViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public int initVariableId() {
        // The variable id is taken from adcommon's BR, not this app's.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The code field is looked up by id instead of through binding, and it is read only when
        // the submit button is pressed.
        final EditText etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.sendCodeCommand.execute();
            }
        });
        binding.layoutShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips showPwd first and then reads the new value to choose the transformation,
                // so the field and the flag always agree.
                viewModel.showPwd.set(!viewModel.showPwd.get());
                binding.etPassword.setTransformationMethod(viewModel.showPwd.get()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed and stored in viewModel.code just before register reads it,
                // so the call sees what the field holds at that moment.
                viewModel.code.set(etCode.getText().toString().trim());
                UserUtil.register(viewModel.account.get(), viewModel.password.get(), viewModel.code.get(), new UserUtil.CallBack() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort("注册成功，请登录");
                        finish();
                    }

                    // Only onSuccess acts; the other callbacks leave the form as it is.
                    @Override
                    public void onSuccess2(String string) {
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void loginFail() {
                    }
                });
            }
        });
        binding.tvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.layoutIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The observer is tied to this activity's lifecycle, so updates arrive only while it is at
        // least started and stop when it is destroyed.
        viewModel.successLiveData.observe(this, new Observer<LoginViewModel>() {
            @Override
            public void onChanged(@Nullable LoginViewModel model) {
                // Sets codeSent on the model the LiveData delivered, then shows a toast saying the
                // code was sent.
                model.codeSent.set(true);
                ToastUtils.showShort("验证码已发送");
            }
        });
    }
}

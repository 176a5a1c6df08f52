/*
 * Holds the login and register form state for data binding as observable fields, plus commands the
 * layouts call. Only sendCodeCommand does work: it asks UserUtil to send a code to the current
 * phone number. On success it posts this view model to successLiveData for the screen to observe.
 * The agree and login commands run empty actions.
 */
package com.sytatec.zipking.view;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.binding.command.BindingAction;
import com.zalrotia.adcommon.binding.command.BindingCommand;
import com.zalrotia.adcommon.login.UserUtil;

public class LoginViewModel extends BaseViewModel{
    /**
     * account is this same field object, so a value set through either name is seen through both.
     */
    public final ObservableField<String> phone = new ObservableField<String>("");
    // The register form binds the phone field as account.
    public final ObservableField<String> account = phone;
    public final ObservableField<String> password = new ObservableField<String>("");
    public final ObservableBoolean showPwd = new ObservableBoolean(false);
    public final ObservableField<String> code = new ObservableField<String>("");
    public final ObservableBoolean agreed = new ObservableBoolean(false);
    public final ObservableBoolean codeSent = new ObservableBoolean(false);
    /**
     * Runs an empty action; agreed is not changed here.
     */
    public BindingCommand agreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Carries the view model itself as the signal. postValue lets the UserUtil callback deliver it
     * from any thread.
     */
    public MutableLiveData<LoginViewModel> successLiveData = new MutableLiveData<>();
    /**
     * Reads phone at the moment the command runs, so the number sent is whatever the form holds
     * then.
     */
    public BindingCommand sendCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //发送验证码
            UserUtil.getMessageCode(phone.get(), new UserUtil.CallBack() {
                @Override
                public void onSuccess() {
                    successLiveData.postValue(LoginViewModel.this);
                }

                // onSuccess2, onFail and loginFail post nothing, so successLiveData only ever
                // signals a sent code.
                @Override
                public void onSuccess2(String token) {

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
    public ObservableField<String> hint = new ObservableField<>("");
    /**
     * Starts empty and holds a LoadingDialog for bound views; nothing here sets it.
     */
    public ObservableField<LoadingDialog> loadingDialog = new ObservableField<>();

    /**
     * The login action is empty: running it changes no state and posts nothing.
     */
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });
}

/*
 * Runs login, logout, account clearing and registration against the AccountFixture server,
 * checking results through toasts, AdUtils.isLogin, whether LogiActivity finishes, and the name
 * MainActivity shows. That name is read from a main screen opened before the change, so the tests
 * also show it is updated in place. logInWithForm fills MyFragment's form, taps login and waits
 * until the request is answered.
 */
package com.sytatec.zipking.ui;

import static com.sytatec.zipking.ui.AccountFixture.PASSWORD;
import static com.sytatec.zipking.ui.AccountFixture.PHONE;
import static com.sytatec.zipking.ui.AccountFixture.await;
import static com.sytatec.zipking.ui.AccountFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.ActivityRegisterBinding;
import com.sytatec.zipking.ui.activity.LogiActivity;
import com.sytatec.zipking.ui.activity.MyActivity;
import com.sytatec.zipking.ui.activity.RegisterActivity;
import com.sytatec.zipking.ui.activity.VipActivity;
import com.zalrotia.adcommon.util.AdUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 14 and 15: log in with MyFragment's form in LogiActivity, log out, clear the account,
 * register with an SMS code; and the login button's enable rule.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final AccountFixture accounts = new AccountFixture();

    private static String shownName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * The progress bar turning GONE marks an answered request whether it succeeded or failed, so
     * callers must assert the result themselves.
     */
    private static void logInWithForm(LogiActivity logi, String password) throws InterruptedException {
        ((EditText) logi.findViewById(R.id.edit_phone)).setText(PHONE);
        ((EditText) logi.findViewById(R.id.edit_password)).setText(password);
        logi.findViewById(R.id.tv_login).performClick();
        await(() -> logi.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void loginButtonNeedsAPhoneAndSixCharacterPassword() {
        LogiActivity logi = open(AccountFixture.startMain(), R.id.rl_user, LogiActivity.class);
        EditText phone = logi.findViewById(R.id.edit_phone);
        EditText password = logi.findViewById(R.id.edit_password);
        View login = logi.findViewById(R.id.tv_login);
        assertFalse(login.isEnabled());
        phone.setText(PHONE);
        password.setText("12345");
        assertFalse(login.isEnabled());
        password.setText("123456");
        assertTrue(login.isEnabled());
        phone.setText(" ");
        assertFalse(login.isEnabled());
    }

    @Test
    public void logsInWithTheFormThenOutFromTheProfile() throws Exception {
        accounts.signUp();
        MainActivity main = AccountFixture.startMain();
        // The main screen starts with the logged-out placeholder name.
        assertEquals("点击登录/注册", shownName(main));
        LogiActivity logi = open(main, R.id.rl_user, LogiActivity.class);

        // A wrong password shows an error toast, leaves the user logged out and keeps the screen
        // open for another try.
        logInWithForm(logi, "secret2");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AdUtils.isLogin());
        assertFalse(logi.isFinishing());

        logInWithForm(logi, PASSWORD);
        assertTrue(logi.isFinishing());
        assertEquals(PHONE, shownName(main));

        // Once logged in, the same rl_user row opens MyActivity instead of LogiActivity, which
        // open checks.
        MyActivity my = open(main, R.id.rl_user, MyActivity.class);
        my.findViewById(R.id.rl_logout).performClick();
        await(() -> !AdUtils.isLogin());
        assertTrue(my.isFinishing());
        assertEquals("点击登录/注册", shownName(main));
    }

    @Test
    public void clearsTheAccountFromTheLoggedInForm() throws Exception {
        accounts.logIn(false);
        MainActivity main = AccountFixture.startMain();
        VipActivity vip = open(main, R.id.iv_vip, VipActivity.class);
        // LogiActivity opened from VipActivity while logged in shows ll_login with the phone as
        // the name, filled in after a request, hence the wait.
        LogiActivity logi = open(vip, R.id.rll_login, LogiActivity.class);
        await(() -> PHONE.equals(((TextView) logi.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.VISIBLE, logi.findViewById(R.id.ll_login).getVisibility());

        // Clearing asks first; the positive button of the latest dialog confirms.
        logi.findViewById(R.id.user_clean_rel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !AdUtils.isLogin());
        assertEquals("点击登录/注册", shownName(main));
        assertEquals(View.VISIBLE, logi.findViewById(R.id.rll_top).getVisibility());
        // The same credentials no longer log in afterwards, so clearing removes the account on the
        // server, not only the session.
        logInWithForm(logi, PASSWORD);
        assertFalse(AdUtils.isLogin());
    }

    @Test
    public void registersWithTheSmsCodeThenLogsIn() throws Exception {
        LogiActivity logi = open(AccountFixture.startMain(), R.id.rl_user, LogiActivity.class);
        RegisterActivity register = open(logi, R.id.tv_register, RegisterActivity.class);
        // The form's account and password fields are reached through the layout's data binding,
        // found from one of its views; the code field is found by id.
        ActivityRegisterBinding form = DataBindingUtil.findBinding(register.findViewById(R.id.tv_login));
        form.etAccount.setText(PHONE);
        // The phone is set before the code is requested, since the server issues the code for that
        // number.
        register.findViewById(R.id.tv_send_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) register.findViewById(R.id.et_code)).setText(accounts.server.smsCode(PHONE));
        form.etPassword.setText(PASSWORD);
        register.findViewById(R.id.tv_login).performClick();
        await(register::isFinishing);

        // After RegisterActivity finishes, the LogiActivity beneath it is still open and logs in
        // with the new account.
        logInWithForm(logi, PASSWORD);
        assertTrue(AdUtils.isLogin());
        assertTrue(logi.isFinishing());
    }
}

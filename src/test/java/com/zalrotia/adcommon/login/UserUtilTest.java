/*
 * Drives UserUtil's SMS code, register, login, logout, order, user info, parameter and price calls
 * against the fake server that the AccountFixture rule sets up for each test. Every UserUtil call
 * reports through a callback. Each helper hands UserUtil a fresh holder, and await then runs
 * main-thread tasks until the holder is filled, so an outcome is read only after its callback has
 * run. Login and VIP state are then read back through AdUtils and LiveDataBus.
 */
package com.zalrotia.adcommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytatec.zipking.JobHelper;
import com.sytatec.zipking.ui.AccountFixture;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.util.AdUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {
    private static final String PHONE = "13800000000";
    @Rule
    public final AccountFixture accounts = new AccountFixture();

    /**
     * Runs the main thread's tasks until the condition holds (5 s at most).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        JobHelper.await(condition);
    }

    /**
     * Records which callback ran as a word. onSuccess2 records nothing, so a wait on outcome would
     * not end if only that callback were called.
     */
    public static class Result implements UserUtil.CallBack {
        public String outcome;

        public void onSuccess() {
            outcome = "success";
        }

        public void onSuccess2(String string) {
        }

        public void onFail() {
            outcome = "fail";
        }

        public void loginFail() {
            outcome = "loginFail";
        }
    }

    private String register(String code, String password) throws InterruptedException {
        Result result = new Result();
        UserUtil.register(PHONE, password, code, result);
        await(() -> result.outcome != null);
        return result.outcome;
    }

    private String sendCode() throws InterruptedException {
        Result sent = new Result();
        UserUtil.getMessageCode(PHONE, sent);
        await(() -> sent.outcome != null);
        return sent.outcome;
    }

    private String login(String phone, String password) throws InterruptedException {
        Result result = new Result();
        UserUtil.login(phone, password, result, null);
        await(() -> result.outcome != null);
        return result.outcome;
    }

    private UserModel.DataBean userInfo() throws InterruptedException {
        // A one-element array, because the lambda may only write through an effectively final
        // variable.
        UserModel.DataBean[] user = new UserModel.DataBean[1];
        UserUtil.getUserInfoCallBack(data -> user[0] = data);
        await(() -> user[0] != null);
        return user[0];
    }

    @Test
    public void registersWithTheSmsCodeThenLogsInAndOut() throws Exception {
        assertEquals("success", sendCode());
        // The code with an extra digit appended does not match, so registering fails; the code the
        // fake server issued then succeeds.
        assertEquals("fail", register(accounts.server.smsCode(PHONE) + "0", "secret1"));
        assertEquals("success", register(accounts.server.smsCode(PHONE), "secret1"));

        // A wrong password and an unknown number both give loginFail rather than fail, and AdUtils
        // stays logged out.
        assertEquals("loginFail", login(PHONE, "secret2"));
        assertEquals("loginFail", login("13900000000", "secret1"));
        assertFalse(AdUtils.isLogin());
        // A successful login stores the login flag and the phone number in AdUtils and posts true
        // on the login key.
        assertEquals("success", login(PHONE, "secret1"));
        assertTrue(AdUtils.isLogin());
        assertEquals(PHONE, AdUtils.getParam("Phone", ""));
        assertEquals(true, LiveDataBus.get().with("login", Boolean.class).getValue());

        // The test waits for the logged-out state before it checks the bus, so it does not depend
        // on exitLogin finishing within the call.
        UserUtil.exitLogin();
        await(() -> !AdUtils.isLogin());
        assertEquals(false, LiveDataBus.get().with("login", Boolean.class).getValue());
    }

    @Test
    public void vipComesOnlyFromTheServerAndOrdersStayUnpaid() throws Exception {
        Result order = new Result();
        // Ordering before any login gives loginFail.
        UserUtil.alipayOrder("一年会员", "40.99", 12, null, order);
        await(() -> order.outcome != null);
        assertEquals("loginFail", order.outcome);

        sendCode();
        register(accounts.server.smsCode(PHONE), "secret1");
        login(PHONE, "secret1");
        assertEquals(PHONE, userInfo().getMobile());
        assertFalse(AdUtils.isVip());

        // Cleared so that await waits for the new callback instead of seeing the previous outcome.
        order.outcome = null;
        UserUtil.alipayOrder("一年会员", "40.99", 12, null, order);
        await(() -> order.outcome != null);
        // Placing an order alone ends in fail with payResult false: the user level stays 0 and
        // isVip stays false.
        assertEquals("fail", order.outcome);
        assertEquals(false, LiveDataBus.get().with("payResult", Boolean.class).getValue());
        assertEquals(0, userInfo().getUserLevel());
        assertFalse(AdUtils.isVip());

        // Only after the server marks the phone as paid does the fetched user info report level 3,
        // and isVip is true after that fetch.
        accounts.server.markPaid(PHONE);
        assertEquals(3, userInfo().getUserLevel());
        assertTrue(AdUtils.isVip());
    }

    @Test
    public void parameterWrittenIsReadBack() throws Exception {
        sendCode();
        register(accounts.server.smsCode(PHONE), "secret1");
        login(PHONE, "secret1");
        // -1 means no callback yet and -2 means onFail, so the wait condition and both outcomes
        // share one int.
        int[] number = {-1};
        UserUtil.KeyInterFace keyInterFace = new UserUtil.KeyInterFace() {
            public void onSuccess(int value) {
                number[0] = value;
            }

            public void onFail() {
                number[0] = -2;
            }
        };
        // Nothing has been written under the key yet, so getKey reports onFail.
        UserUtil.getKey(AppConfig.SWITCH_KEY, keyInterFace);
        await(() -> number[0] != -1);
        assertEquals(-2, number[0]);

        // blockingFirst waits until the write is done, so the following read sees 7.
        UserUtil.api().writeParameter(AppConfig.SWITCH_KEY, 7).blockingFirst();
        number[0] = -1;
        UserUtil.getKey(AppConfig.SWITCH_KEY, keyInterFace);
        await(() -> number[0] != -1);
        assertEquals(7, number[0]);
    }

    @Test
    public void serverDownFailsEachCall() throws Exception {
        PriceModel[] price = new PriceModel[1];
        boolean[] failed = new boolean[1];
        UserUtil.PriceInterface priceInterface = new UserUtil.PriceInterface() {
            public void onSuccess(PriceModel priceModel) {
                price[0] = priceModel;
            }

            public void onFail() {
                failed[0] = true;
            }
        };
        UserUtil.vipPrice(priceInterface);
        // The price is fetched while the server is still running.
        await(() -> price[0] != null);
        assertEquals("36.99", price[0].getOneYearPrice());

        // Once the server is stopped, calls give fail rather than loginFail, and vipPrice calls
        // onFail.
        accounts.server.stop();
        assertEquals("fail", login(PHONE, "secret1"));
        assertEquals("fail", sendCode());
        UserUtil.vipPrice(priceInterface);
        await(() -> failed[0]);
    }
}

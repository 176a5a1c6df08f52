/*
 * JUnit rule that gives each test its own AccountServer and points AppConfig.baseUrl at it, so
 * everything UserUtil sends reaches that server; after() stops it. signUp builds on the server's
 * code request and logIn builds on signUp, each request waited on through a UserUtilTest.Result
 * callback until it reports an outcome. startMain and open build activities through Robolectric,
 * open using the very intent the caller started, so the screen gets the caller's extras.
 */
package com.sytatec.zipking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.login.UserUtilTest;
import com.zalrotia.adcommon.server.AccountServer;
import com.zalrotia.adcommon.util.AdUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The account job tests' setup: the account server's stand-in for each test, accounts made and
 * logged in through UserUtil, and screens opened the way their callers open them.
 */
public class AccountFixture extends ExternalResource {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "secret1";
    public AccountServer server;

    @Override
    public void before() throws IOException {
        // Port 0 lets the system choose a free port, and baseUrl is set after start so it names
        // that port; each test gets a fresh server with no accounts carried over.
        server = AccountServer.start(0);
        AppConfig.baseUrl = server.url();
    }

    @Override
    public void after() {
        server.stop();
    }

    /**
     * Polls the condition through UserUtilTest.await; the condition is read repeatedly, so it must
     * be cheap and free of side effects.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        UserUtilTest.await(condition);
    }

    /**
     * Sends the request with a fresh callback, and checks that it succeeded.
     */
    private static void succeed(Consumer<UserUtil.CallBack> request) throws InterruptedException {
        UserUtilTest.Result result = new UserUtilTest.Result();
        request.accept(result);
        // Waits for any outcome, then requires "success", so a failed request fails the assertion
        // showing its outcome text.
        await(() -> result.outcome != null);
        assertEquals("success", result.outcome);
    }

    /**
     * Makes the account PHONE / PASSWORD with a code the server sent.
     */
    public void signUp() throws InterruptedException {
        succeed(callBack -> UserUtil.getMessageCode(PHONE, callBack));
        // The code is read from the server only after the code request has succeeded, which is why
        // the two calls are sent one after the other.
        succeed(callBack -> UserUtil.register(PHONE, PASSWORD, server.smsCode(PHONE), callBack));
    }

    /**
     * Makes the account and logs in with it; a vip one then orders a year, which the billing
     * stand-in leaves unpaid until the test pays it.
     */
    public void logIn(boolean vip) throws InterruptedException {
        signUp();
        succeed(callBack -> UserUtil.login(PHONE, PASSWORD, callBack, null));
        if (vip) {
            UserUtilTest.Result order = new UserUtilTest.Result();
            // The order is expected to come back "fail" because it is unpaid; markPaid settles it
            // on the server, and the user info refresh is what lets the wait on AdUtils.isVip
            // pass.
            UserUtil.alipayOrder("一年会员", "40.99", 12, null, order);
            await(() -> order.outcome != null);
            assertEquals("fail", order.outcome);
            server.markPaid(PHONE);
            UserUtil.getUserInfoCallBack(data -> { });
            await(AdUtils::isVip);
        }
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the caller's view, and opens the screen it started with the caller's intent.
     */
    public static <T extends Activity> T open(Activity caller, int viewId, Class<T> screen) {
        // performClick runs the caller's listener at once; the started intent is taken from the
        // shadow's queue rather than launched, so the screen is built here with that intent, and
        // the test fails if nothing started or another class did.
        caller.findViewById(viewId).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

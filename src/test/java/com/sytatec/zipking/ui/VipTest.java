/*
 * Checks MyActivity's profile and VipActivity against the AccountFixture server. Prices come from
 * the server, or from fixed defaults when it is stopped; paying needs a login and leaves the order
 * unpaid until the test calls markPaid. Fields are filled in after requests, so each test waits
 * for a text to appear before asserting on it. prices joins the three plans' price texts with
 * spaces.
 */
package com.sytatec.zipking.ui;

import static com.sytatec.zipking.ui.AccountFixture.PHONE;
import static com.sytatec.zipking.ui.AccountFixture.await;
import static com.sytatec.zipking.ui.AccountFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.activity.LogiActivity;
import com.sytatec.zipking.ui.activity.MyActivity;
import com.sytatec.zipking.ui.activity.VipActivity;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.util.AdUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16, the profile, and job 17, the VIP screen: prices, the plan flags, the order that stays
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Rule
    public final AccountFixture accounts = new AccountFixture();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String prices(Activity vip) {
        return text(vip, R.id.tv_1_3) + " " + text(vip, R.id.tv_2_3) + " " + text(vip, R.id.tv_3_3);
    }

    private static VipActivity openVip() {
        return open(AccountFixture.startMain(), R.id.iv_vip, VipActivity.class);
    }

    @Test
    public void profileShowsTheUserNotVipWithTheFreeUses() throws Exception {
        accounts.logIn(false);
        MyActivity my = open(AccountFixture.startMain(), R.id.rl_user, MyActivity.class);
        assertEquals(PHONE, text(my, R.id.tv_login));
        // The membership text is empty until the account request returns, so it is awaited before
        // comparing.
        await(() -> !text(my, R.id.tv_vip_time).isEmpty());
        assertEquals("未开通会员", text(my, R.id.tv_vip_time));
        assertEquals(String.valueOf(AppConfig.DEFAULT_USE_NUMBER), text(my, R.id.tv_free_num));
    }

    @Test
    public void pricesComeFromTheServerOrTheDefaultsWhenItIsDown() throws Exception {
        VipActivity vip = openVip();
        await(() -> !text(vip, R.id.tv_1_3).isEmpty());
        assertEquals("¥36.99 ¥9.99 ¥3.99", prices(vip));

        // The server is stopped before the second screen opens, so its price request fails and the
        // defaults are shown.
        accounts.server.stop();
        VipActivity offline = openVip();
        await(() -> !text(offline, R.id.tv_1_3).isEmpty());
        assertEquals("¥40.99 ¥10.99 ¥4.99", prices(offline));
    }

    @Test
    public void payOrdersTheChosenPlanWhichStaysUnpaid() throws Exception {
        VipActivity loggedOut = openVip();
        // Logged out, the pay button opens LogiActivity instead of ordering.
        open(loggedOut, R.id.tv_pay, LogiActivity.class);

        accounts.logIn(false);
        VipActivity vip = openVip();
        await(() -> PHONE.equals(text(vip, R.id.tv_top)) && !text(vip, R.id.tv_2_3).isEmpty());
        assertEquals(View.GONE, vip.findViewById(R.id.ll_vip).getVisibility());
        // The later tap replaces the earlier choice, so the order is for rll_2's plan.
        vip.findViewById(R.id.rll_3).performClick();
        vip.findViewById(R.id.rll_2).performClick();
        vip.findViewById(R.id.tv_pay).performClick();
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AdUtils.isVip());

        // Only the server's test call settles the order: a three-month plan is level 2
        accounts.server.markPaid(PHONE);
        // A new screen is opened after markPaid, and ll_vip shows once it has read the paid
        // account; tv_vip_name then holds R.string.baijin_vip.
        VipActivity paid = openVip();
        await(() -> paid.findViewById(R.id.ll_vip).getVisibility() == View.VISIBLE);
        assertEquals(paid.getString(R.string.baijin_vip), text(paid, R.id.tv_vip_name));
    }
}

/*
 * Reaches MyFragment the way a logged-out user does, through the main screen's rl_user row into
 * LogiActivity, and checks two rows. The privacy row opens WebViewActivity titled with the privacy
 * string and loading its fixed page. The update row reruns the check made at start, and both runs
 * are counted through log lines tagged XUpdate.
 */
package com.sytatec.zipking.ui;

import static com.sytatec.zipking.ui.AccountFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.activity.LogiActivity;
import com.sytatec.zipking.ui.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 20, the web page screen from MyFragment's privacy row, and job 22, the update check at start
 * and from MyFragment's update row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageRowsTest {
    @Rule
    public final AccountFixture accounts = new AccountFixture();

    private static LogiActivity openMyPage() {
        return open(AccountFixture.startMain(), R.id.rl_user, LogiActivity.class);
    }

    @Test
    public void privacyRowShowsThePageUnderItsTitle() {
        LogiActivity logi = openMyPage();
        WebViewActivity page = open(logi, R.id.rll_privacy, WebViewActivity.class);
        assertEquals(page.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://www.legal-pages.example/yinsimoban_jieya.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void updateCheckRunsAtStartAndFromTheUpdateRowAndFindsNone() {
        LogiActivity logi = openMyPage();
        // One line is already logged on opening, from the check at start; the row's tap adds a
        // second, whose message reports no update.
        assertEquals(1, ShadowLog.getLogsForTag("XUpdate").size());
        logi.findViewById(R.id.update_rel).performClick();
        assertEquals(2, ShadowLog.getLogsForTag("XUpdate").size());
        assertTrue(ShadowLog.getLogsForTag("XUpdate").get(1).msg.startsWith("No update available"));
    }
}

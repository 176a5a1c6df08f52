/*
 * Opens FeedBackActivity from LogiActivity's feedback row and checks the submit button: its input
 * checks, the text it sends to the fake server, and its behaviour when the server is down. Each
 * message is read as the latest toast, so every check follows the click just before it.
 */
package com.zalrotia.adcommon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.zalrotia.adcommon.R;
import com.sytatec.zipking.ui.AccountFixture;
import com.sytatec.zipking.ui.activity.LogiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public final AccountFixture accounts = new AccountFixture();

    /** Opened from MyFragment's feedback row. */
    private static FeedBackActivity open() {
        LogiActivity logi = Robolectric.buildActivity(LogiActivity.class).setup().get();
        return AccountFixture.open(logi, com.sytatec.zipking.R.id.rll_feedback, FeedBackActivity.class);
    }

    @Test
    public void refusesEmptyTextAndBadPhoneThenSubmitsAndCloses() throws Exception {
        FeedBackActivity activity = open();
        EditText text = activity.findViewById(R.id.feedback_edit_text);
        EditText phone = activity.findViewById(R.id.phone_edit_text);

        // Empty text is refused first, before the phone number is looked at.
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("意见反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        text.setText("解压很快");
        // Only ten digits, so the phone check refuses it and the screen stays open.
        phone.setText("1380000000");
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        phone.setText("13800000000");
        activity.findViewById(R.id.submit_button).performClick();
        // Submitting completes later, so the test waits for the activity to finish before reading
        // the server.
        AccountFixture.await(activity::isFinishing);
        // The server stores the text and the phone number joined by " / ".
        assertEquals(Collections.singletonList("解压很快 / 13800000000"), accounts.server.opinions());
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSubmitSaysSoAndKeepsTheScreenAndItsText() throws Exception {
        FeedBackActivity activity = open();
        EditText text = activity.findViewById(R.id.feedback_edit_text);
        text.setText("解压很快");
        // The server is stopped after the screen has opened, so only the submit fails.
        accounts.server.stop();
        activity.findViewById(R.id.submit_button).performClick();
        // Waits for either feedback toast, so the result is read only once the submit has
        // answered.
        AccountFixture.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("意见反馈"));
        assertEquals("意见反馈失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The typed text survives the failure.
        assertEquals("解压很快", text.getText().toString());
    }
}

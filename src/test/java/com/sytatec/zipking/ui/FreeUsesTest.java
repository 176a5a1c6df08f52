/*
 * Follows the free-use count through real screens: zips and an extraction save after login, the
 * unlock dialog at zero, and rewards granted from MyFragment. Two copies are checked, the saved
 * value read by stored and MainActivity.use_number in memory, because they can differ. zip builds
 * ZipFileActivity with the extras the file picker hands it and taps zip, and archive names the
 * file the zip should produce. Each test's steps share these counts, so their order matters.
 */
package com.sytatec.zipking.ui;

import static com.sytatec.zipking.ui.AccountFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.activity.LogiActivity;
import com.sytatec.zipking.ui.activity.UnzipActivity;
import com.sytatec.zipking.ui.activity.ZipFileActivity;
import com.sytatec.zipking.ui.fragment.MyFragment;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.util.AdUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Job 18: a logged-in non-VIP user spends one free use per zip and per extraction save; at 0 the
 * unlock dialog's rewarded ad finds none; a completed ad adds one use, up to 50.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeUsesTest {
    @Rule
    public final AccountFixture accounts = new AccountFixture();

    private static int stored() {
        // The default of -1 tells a count never saved apart from a saved 0.
        return (Integer) AdUtils.getParam(AppConfig.USE_NUMBER_KEY, -1);
    }

    /**
     * Zips a new file the way the picker hands it to ZipFileActivity, and taps zip.
     */
    private static ZipFileActivity zip(String name) throws Exception {
        // A new file per name in external storage, holding its own name as text so the archive has
        // content.
        File file = new File(Environment.getExternalStorageDirectory(), name + ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(name);
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        // "data" carries the file list and "file_name" the archive name without extension;
        // archive(name) expects the result at name plus ".zip" under MainActivity.zipFileName.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipFileActivity.class)
                .putExtra("data", files).putExtra("file_name", name);
        ZipFileActivity screen = Robolectric.buildActivity(ZipFileActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_zip).performClick();
        return screen;
    }

    private static File archive(String name) {
        return new File(MainActivity.zipFileName, name + ".zip");
    }

    @Test
    public void zipAndExtractionSaveSpendOneEachUntilTheUnlockDialog() throws Exception {
        accounts.logIn(false);
        AccountFixture.startMain();
        // The trace below needs this default to be 3: the first zip leaves 2, the extraction save
        // 1, the second zip 0.
        assertEquals(AppConfig.DEFAULT_USE_NUMBER, MainActivity.use_number);

        await(zip("one")::isFinishing);
        assertEquals(2, MainActivity.use_number);
        assertEquals(2, stored());

        Intent open = new Intent().putExtra("path", archive("one").getAbsolutePath());
        UnzipActivity unzip = Robolectric.buildActivity(UnzipActivity.class, open).setup().get();
        // Advances the main looper 200 ms so work the screen posted with a delay runs; the
        // extraction itself is then awaited on disk, since it finishes off the main thread.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        await(() -> new File(MainActivity.unzipFileName, "one/one.txt").exists());
        unzip.findViewById(R.id.tv_next).performClick();
        await(unzip::isFinishing);
        // The tap on tv_next is what spends this use; opening and extracting alone do not.
        assertEquals(1, stored());

        await(zip("two")::isFinishing);
        assertEquals(0, stored());

        // At 0 no use is spent: the unlock dialog offers an ad, which finds none, and the
        // screen's failure branch zips without charge
        ZipFileActivity last = zip("three");
        // The toast text is the sign that the count was 0 and the unlock dialog is up.
        await(() -> "您的免费使用次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        await(last::isFinishing);
        assertTrue(archive("three").exists());
        assertEquals(0, MainActivity.use_number);
        assertEquals(0, stored());

        // Called directly, the way a completed ad would call it; it raises the saved count from 0
        // to 1.
        last.onStimulateSuccessCall();
        assertEquals(1, stored());
        // A main screen made later gets the count as last saved
        MainActivity.use_number = 0;
        // Zeroing the static first proves that a new main screen reloads the count from storage
        // rather than keeping the old value.
        AccountFixture.startMain();
        assertEquals(1, MainActivity.use_number);
    }

    @Test
    public void myPagesAdFindsNoneAndACompletedOneAddsAUseUpToFifty() throws Exception {
        AccountFixture.startMain();
        // The flag is set some time after the main screen starts, so it is awaited before the row
        // that offers the ad is tapped.
        await(() -> (Boolean) AdUtils.getParam("canSeeAdUser", false));
        LogiActivity logi = Robolectric.buildActivity(LogiActivity.class).setup().get();
        logi.findViewById(R.id.rll_add_usenum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertEquals("暂不能领取奖励", ShadowToast.getTextOfLatestToast());

        // MyFragment is hosted in LogiActivity's fl_container.
        MyFragment my = (MyFragment) logi.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        my.onRewardClaimed();
        assertEquals(AppConfig.DEFAULT_USE_NUMBER + 1, stored());
        // Trace: the first claim gave the default plus 1; with the in-memory count at 49, the next
        // claim reaches 50 and shows the success toast, and the one after shows the limit toast
        // and leaves 50 saved, so the cap is checked against use_number.
        MainActivity.use_number = 49;
        my.onRewardClaimed();
        assertEquals("使用次数领取成功", ShadowToast.getTextOfLatestToast());
        my.onRewardClaimed();
        assertEquals("使用次数已达到上限", ShadowToast.getTextOfLatestToast());
        assertEquals(50, stored());
    }
}

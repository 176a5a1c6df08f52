/*
 * Runs the compress flow from MainActivity's document entry through the picker to ZipFileActivity,
 * then opens the written archive with zip4j to check its entries and encryption. pickAndGoOn()
 * selects the first listed document and returns the new ZipFileActivity. It also records
 * MainActivity in main so the archive list and the use count can be checked afterwards. The login
 * step falls between the first and second tap on the zip button, and whether the user is VIP
 * decides whether a use is spent.
 */
package com.sytatec.zipking.ui.activity;

import static com.sytatec.zipking.JobHelper.await;
import static com.sytatec.zipking.JobHelper.click;
import static com.sytatec.zipking.JobHelper.confirm;
import static com.sytatec.zipking.JobHelper.dialog;
import static com.sytatec.zipking.JobHelper.row;
import static com.sytatec.zipking.JobHelper.storage;
import static com.sytatec.zipking.JobHelper.toast;
import static com.sytatec.zipking.JobHelper.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sytatec.zipking.JobHelper;
import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.util.ProgressDialogHelper;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.zalrotia.adcommon.api.AppConfig;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZipFileActivityTest {
    @Rule
    public JobHelper app = new JobHelper();
    private MainActivity main;

    /** Picks the first document from MainActivity's document entry and goes on to ZipFileActivity. */
    private ZipFileActivity pickAndGoOn() throws Exception {
        // main is replaced on each call, so assertions on it read the latest MainActivity.
        main = app.start(MainActivity.class, null);
        click(main.findViewById(R.id.ll_yasuo_file));
        FileListActivity picker = app.next(main, FileListActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        click(row(list, 0));
        click(picker.findViewById(R.id.tv_next));
        return app.next(picker, ZipFileActivity.class);
    }

    private static List<String> entries(File archive) throws Exception {
        List<String> names = new ArrayList<>();
        // getFileHeaders returns a raw list, hence the cast on each header.
        for (Object header : new ZipFile(archive).getFileHeaders()) {
            names.add(((FileHeader) header).getFileName());
        }
        return names;
    }

    @Test
    public void vipZipsWithThePasswordAfterTheLoginScreen() throws Exception {
        write("docs/report.final.txt", "quarterly");
        ZipFileActivity zip = pickAndGoOn();
        click(zip.findViewById(R.id.rll_zip_password));
        // The password is set before the login step and must survive it.
        confirm("pw1");

        // With no one logged in, the first tap opens LogiActivity and writes no archive.
        click(zip.findViewById(R.id.tv_zip));
        app.next(zip, LogiActivity.class);

        app.login(true);
        click(zip.findViewById(R.id.tv_zip));
        await(zip::isFinishing);
        assertEquals(zip.getString(R.string.zip_success), toast());
        // The archive is named from the document up to its first dot, so "report.final.txt" gives
        // report.zip, while the entry inside keeps its full name.
        File archive = storage("smkj/zip/report.zip");
        ZipFile zipFile = new ZipFile(archive);
        assertTrue(zipFile.isEncrypted());
        zipFile.setPassword("pw1");
        zipFile.extractAll(storage("check").getPath());
        assertTrue(storage("check/report.final.txt").isFile());
        // The password is saved under the archive's file name, the same key UnzipActivityTest
        // stores before opening an encrypted archive.
        assertEquals("pw1", SharedPreferencesUtils.get("report.zip", ""));
        // A VIP zip spends no use.
        assertEquals(AppConfig.DEFAULT_USE_NUMBER, MainActivity.use_number);
        RecyclerView archives = main.findViewById(R.id.rlv_yasuo);
        // MainActivity's archive list picks up the new file.
        assertEquals(1, archives.getAdapter().getItemCount());
    }

    @Test
    public void othersSpendAUseOnTheChosenType() throws Exception {
        write("a.txt", "a");
        app.login(false);
        ZipFileActivity zip = pickAndGoOn();
        click(zip.findViewById(R.id.rll_zip_type));
        // two_rb selects the jar type, so the archive is written as a.jar.
        dialog().findViewById(R.id.two_rb).performClick();
        click(zip.findViewById(R.id.tv_zip));
        await(zip::isFinishing);
        assertEquals(Arrays.asList("a.txt"), entries(storage("smkj/zip/a.jar")));
        assertEquals(AppConfig.DEFAULT_USE_NUMBER - 1, MainActivity.use_number);
        // The spent use shows both in the static count and in preferences.
        assertEquals(AppConfig.DEFAULT_USE_NUMBER - 1, SharedPreferencesUtils.get(AppConfig.USE_NUMBER, 0));
    }

    @Test
    public void theEditedNameAndTheChosenTypeBothHoldInEitherOrder() throws Exception {
        write("a.txt", "a");
        app.login(true);
        ZipFileActivity zip = pickAndGoOn();
        ((EditText) zip.findViewById(R.id.edit_zip_name)).setText("first");
        // In the first run the name is typed before the type is chosen, and in the second run
        // after it; choosing a type must not reset the typed name, and typing must not reset the
        // type.
        click(zip.findViewById(R.id.rll_zip_type));
        dialog().findViewById(R.id.two_rb).performClick();
        click(zip.findViewById(R.id.tv_zip));
        await(zip::isFinishing);
        assertTrue(storage("smkj/zip/first.jar").isFile());

        ZipFileActivity next = pickAndGoOn();
        click(next.findViewById(R.id.rll_zip_type));
        dialog().findViewById(R.id.two_rb).performClick();
        ((EditText) next.findViewById(R.id.edit_zip_name)).setText("second");
        click(next.findViewById(R.id.tv_zip));
        await(next::isFinishing);
        assertTrue(storage("smkj/zip/second.jar").isFile());
    }

    @Test
    public void progressAfterACancelledDialogOpensOnTheNextScreen() throws Exception {
        write("a.txt", "a");
        ZipFileActivity first = pickAndGoOn();
        // Progress goes through a shared singleton that keeps its dialog from one screen to the
        // next.
        ProgressDialogHelper.getInstance().showProgress(50, first);
        Dialog cancelled = dialog();
        // the user backs out of the dialog, then the zip ends and its screen closes
        cancelled.cancel();
        // dismissProgress runs after the dialog was already cancelled, as when a zip ends after
        // the user backed out.
        ProgressDialogHelper.getInstance().dismissProgress();
        first.finish();

        ZipFileActivity next = pickAndGoOn();
        ProgressDialogHelper.getInstance().showProgress(50, next);
        // The next screen must get a new dialog, not the cancelled one tied to the finished
        // activity.
        assertNotSame(cancelled, dialog());
        ProgressDialogHelper.getInstance().dismissProgress();
    }

    @Test
    public void filesAddedThroughThePickerJoinTheArchive() throws Exception {
        write("a.txt", "a");
        write("more/b.png", "b");
        app.login(true);
        ZipFileActivity zip = pickAndGoOn();
        // add_tv opens the picker from the zip screen to add more files.
        click(zip.findViewById(R.id.add_tv));
        FileListActivity picker = app.next(zip, FileListActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        click(row(list, "more"));
        click(row(list, "b.png"));
        // Going on from this picker closes it and returns to the existing zip screen.
        click(picker.findViewById(R.id.tv_next));
        assertTrue(picker.isFinishing());

        click(zip.findViewById(R.id.tv_zip));
        await(zip::isFinishing);
        // Compared as sets, because the position of the added file among the entries is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("a.txt", "b.png")), new HashSet<>(entries(storage("smkj/zip/a.zip"))));

        // the picked files are handed on once: a later archive holds only its own
        ZipFileActivity next = pickAndGoOn();
        ((EditText) next.findViewById(R.id.edit_zip_name)).setText("second");
        // A new name keeps the second archive apart from a.zip, so its entries can be read on
        // their own.
        click(next.findViewById(R.id.tv_zip));
        await(next::isFinishing);
        assertEquals(Arrays.asList("a.txt"), entries(storage("smkj/zip/second.zip")));
    }
}

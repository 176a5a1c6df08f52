/*
 * Checks that opening an archive extracts it under smkj/unzip, asks for a password when it is
 * encrypted, reports damage, and lets the extracted entries be browsed, opened, renamed and
 * deleted. Most tests go through open(), which starts MainActivity and the archive picker once and
 * then reuses that picker for later archives in the same test. Saving, or going back without
 * saving, decides whether the extracted folder stays. The saved-password case uses the key under
 * which ZipFileActivityTest finds the password stored.
 */
package com.sytatec.zipking.ui.activity;

import static com.sytatec.zipking.JobHelper.alert;
import static com.sytatec.zipking.JobHelper.archive;
import static com.sytatec.zipking.JobHelper.await;
import static com.sytatec.zipking.JobHelper.click;
import static com.sytatec.zipking.JobHelper.confirm;
import static com.sytatec.zipking.JobHelper.dialog;
import static com.sytatec.zipking.JobHelper.menu;
import static com.sytatec.zipking.JobHelper.rename;
import static com.sytatec.zipking.JobHelper.row;
import static com.sytatec.zipking.JobHelper.storage;
import static com.sytatec.zipking.JobHelper.toast;
import static com.sytatec.zipking.JobHelper.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sytatec.zipking.JobHelper;
import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.sytatec.zipking.view.LoadingDialog;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.api.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnzipActivityTest {
    @Rule
    public JobHelper app = new JobHelper();
    /**
     * Kept between open() calls so tests can check the screens that stay behind the unzip screen.
     */
    private MainActivity main;
    private FileListActivity picker;

    /** Opens the archive through MainActivity's decompress entry and the picker. */
    private UnzipActivity open(String name) throws Exception {
        // The first call in a test opens the picker; later calls tap another archive in that same
        // picker, which stays open behind each unzip screen.
        if (picker == null) {
            main = app.start(MainActivity.class, null);
            click(main.findViewById(R.id.tv_jieya));
            picker = app.next(main, FileListActivity.class);
        }
        click(row(picker.findViewById(R.id.recycler_view), name));
        return app.next(picker, UnzipActivity.class);
    }

    private static List<String> names(UnzipActivity unzip) {
        return JobHelper.names(unzip.findViewById(R.id.recycler_view));
    }

    /** Answers the password dialog that UnzipActivity shows for an encrypted archive. */
    private static void password(String password) throws Exception {
        // Polls until the latest dialog has the name field and is showing, so confirm() types into
        // the password prompt and not into an earlier dialog.
        await(() -> dialog().findViewById(R.id.edit_name) != null && dialog().isShowing());
        confirm(password);
    }

    @Test
    public void extractsIntoTheNameUpToItsFirstDotAndFoldersOpen() throws Exception {
        // null means no password; the entry under dir/ produces a folder row.
        archive("Download/pics.v2.zip", null, "a.txt", "dir/b.txt");
        UnzipActivity unzip = open("pics.v2.zip");
        // Two rows: a.txt and the folder dir.
        await(() -> names(unzip).size() == 2);
        // The folder is named from the archive name up to its first dot, so "pics.v2.zip" gives
        // smkj/unzip/pics.
        assertTrue(storage("smkj/unzip/pics/dir/b.txt").isFile());

        RecyclerView list = unzip.findViewById(R.id.recycler_view);
        click(row(list, "dir"));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("b.txt", names(unzip).get(0));
        // The path label shows the archive's full name, not the extraction folder, followed by the
        // path inside it.
        assertTrue(((TextView) unzip.findViewById(R.id.tv_cur_dir)).getText().toString().endsWith("pics.v2.zip/dir/"));
        unzip.onBackPressed();
        await(() -> list.getAdapter().getItemCount() == 2);
        // Back from a subfolder returns to the top level and leaves the screen open.
        assertFalse(unzip.isFinishing());
    }

    @Test
    public void encryptedArchiveOpensOnlyWithTheSavedPassword() throws Exception {
        archive("Download/secret.zip", "pw1", "a.txt");
        // saved under the archive's name, as ZipFileActivity does
        SharedPreferencesUtils.put("secret.zip", "pw1");
        // A saved password matching the archive does not skip the check: a wrong typed entry
        // closes the screen with a toast and extracts nothing.
        UnzipActivity refused = open("secret.zip");
        password("pw2");
        assertTrue(refused.isFinishing());
        assertEquals(refused.getString(R.string.wrong_password), toast());
        // No folder is left behind by the refused attempt.
        assertFalse(storage("smkj/unzip/secret").exists());

        UnzipActivity unzip = open("secret.zip");
        password("pw1");
        await(() -> names(unzip).contains("a.txt"));
        assertTrue(storage("smkj/unzip/secret/a.txt").isFile());
    }

    @Test
    public void encryptedArchiveFromElsewhereTakesItsOwnPassword() throws Exception {
        archive("Download/other.zip", "pw", "a.txt");
        // With no saved password, a wrong answer also ends in refusal; the screen finishes later,
        // hence await rather than an immediate check.
        UnzipActivity refused = open("other.zip");
        password("bad");
        await(refused::isFinishing);
        assertEquals(refused.getString(R.string.wrong_password), toast());

        // The retry goes through the same picker, and the right password succeeds.
        UnzipActivity unzip = open("other.zip");
        password("pw");
        await(() -> names(unzip).contains("a.txt"));
    }

    @Test
    public void theDismissedProgressDialogNoLongerFollowsTheProgress() throws Exception {
        archive("Download/pics.zip", null, "a.txt");
        UnzipActivity unzip = open("pics.zip");
        await(() -> names(unzip).contains("a.txt"));
        // getShownDialogs lists every dialog shown so far, so the progress dialog can be found
        // here after extraction has finished.
        LoadingDialog progress = (LoadingDialog) ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof LoadingDialog).findFirst().get();
        TextView percent = progress.findViewById(R.id.time_tv);
        // A value posted on the "time" bus key must not reach a dialog that is no longer showing.
        LiveDataBus.get().with("time", String.class).setValue("7");
        assertNotEquals("7%", percent.getText().toString());
        // shown again, it follows again
        progress.show();
        LiveDataBus.get().with("time", String.class).setValue("8");
        // Values are shown with a percent sign appended.
        assertEquals("8%", percent.getText().toString());
        // Dismissed again so the dialog does not outlive the test.
        progress.dismiss();
    }

    @Test
    public void damagedArchiveIsToasted() throws Exception {
        write("Download/broken.zip", "not an archive");
        // b.txt's data, right after the name in its local header, is spoilt
        File cut = archive("Download/cut.zip", null, "a.txt", "b.txt");
        byte[] bytes = Files.readAllBytes(cut.toPath());
        // ISO-8859-1 maps each byte to one char, so the string index of "b.txt" is its byte
        // offset; adding its length of 5 lands on the first byte after the name, which is XORed
        // with 0x55 to change it.
        bytes[new String(bytes, "ISO-8859-1").indexOf("b.txt") + 5] ^= 0x55;
        Files.write(cut.toPath(), bytes);
        UnzipActivity unzip = open("broken.zip");
        // A plain-text file is rejected and the screen closes with the damage toast.
        await(unzip::isFinishing);
        assertEquals("文件已损坏,无法解压", toast());

        UnzipActivity failed = open("cut.zip");
        await(failed::isFinishing);
        assertEquals("文件已损坏,无法解压", toast());
        // The partly extracted folder for cut.zip is removed after the failure.
        await(() -> !storage("smkj/unzip/cut").exists());
    }

    @Test
    public void extractedEntriesOpenRenameDeleteAndShowThePath() throws Exception {
        for (String name : new String[]{"a.txt", "c.txt", "dir/b.txt", "lib.v1/readme"}) {
            // The extracted tree is written directly with no archive, so this test reaches
            // UnzipActivity only through MainActivity's list of extracted folders.
            write("smkj/unzip/pics/" + name, name);
        }
        main = app.start(MainActivity.class, null);
        // Row 0 of rlv_jieya opens the pics folder written above.
        click(row(main.findViewById(R.id.rlv_jieya), 0));
        UnzipActivity unzip = app.next(main, UnzipActivity.class);
        RecyclerView list = unzip.findViewById(R.id.recycler_view);
        menu(list, "a.txt", R.id.rll_share);
        Intent view = shadowOf(unzip).getNextStartedActivity();
        // Share opens the file with ACTION_VIEW and a MIME type taken from its .txt suffix.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(storage("smkj/unzip/pics/a.txt").getPath(), view.getData().getPath());

        // a tapped file does not move the folder that rename and delete reload
        click(row(list, "c.txt"));
        // The rename keeps the .txt suffix, so the new name d becomes d.txt.
        rename(list, "a.txt", R.id.rll_rename, "c", "d");
        await(() -> names(unzip).contains("d.txt"));
        assertTrue(storage("smkj/unzip/pics/d.txt").isFile());

        menu(list, "dir", R.id.rll_file_path);
        // The path item shows, in an alert, a fixed prefix followed by the folder's absolute path.
        assertEquals("手机存储: " + storage("smkj/unzip/pics/dir"), alert());

        menu(list, "c.txt", R.id.rll_delete);
        // confirm(null) accepts the delete prompt without typing anything.
        confirm(null);
        await(() -> !names(unzip).contains("c.txt"));
        assertFalse(storage("smkj/unzip/pics/c.txt").exists());

        // a name with no dot, in a folder with one, keeps no suffix
        click(row(list, "lib.v1"));
        menu(list, "readme", R.id.rll_rename);
        // Only "notes" is typed; because readme has no dot, the folder's ".v1" is not taken as a
        // suffix.
        confirm("notes");
        await(() -> names(unzip).contains("notes"));
        assertTrue(storage("smkj/unzip/pics/lib.v1/notes").isFile());
    }

    @Test
    public void saveNeedsLoginAndSpendsAUseWhileBackWithoutSavingRemovesTheFolder() throws Exception {
        // keep.zip is opened through the picker, and drop.zip later from MainActivity's rlv_yasuo
        // list.
        archive("smkj/zip/keep.zip", null, "a.txt");
        archive("smkj/zip/drop.zip", null, "b.txt");
        UnzipActivity keep = open("keep.zip");
        await(() -> names(keep).contains("a.txt"));
        // With no user logged in, the first save tap goes to LogiActivity instead of saving.
        click(keep.findViewById(R.id.tv_next));
        app.next(keep, LogiActivity.class);
        // A non-VIP login, so the save below spends one use.
        app.login(false);
        click(keep.findViewById(R.id.tv_next));
        await(keep::isFinishing);
        // A successful save also closes the picker that led to it.
        assertTrue(picker.isFinishing());
        assertEquals(AppConfig.DEFAULT_USE_NUMBER - 1, SharedPreferencesUtils.get(AppConfig.USE_NUMBER, 0));
        RecyclerView folders = main.findViewById(R.id.rlv_jieya);
        // MainActivity's extracted-folder list now holds the one kept folder.
        assertEquals(1, folders.getAdapter().getItemCount());

        click(row(main.findViewById(R.id.rlv_yasuo), "drop.zip"));
        UnzipActivity drop = app.next(main, UnzipActivity.class);
        await(() -> names(drop).contains("b.txt"));
        // Back without saving finishes at once; the folder is removed asynchronously, hence the
        // wait.
        drop.onBackPressed();
        assertTrue(drop.isFinishing());
        await(() -> !storage("smkj/unzip/drop").exists());
        // Removing drop leaves the saved keep folder untouched.
        assertTrue(storage("smkj/unzip/keep/a.txt").isFile());
    }

    @Test
    public void backRemovesOnlyTheFolderNamedAfterThisArchive() throws Exception {
        // pic and pi are prefixes of pics, so a removal that matched on the start of the name
        // would take them too.
        write("smkj/unzip/pic/a.txt", "a");
        archive("smkj/zip/pics.zip", null, "b.txt");
        main = app.start(MainActivity.class, null);
        // made after MainActivity listed the folders
        write("smkj/unzip/pi/c.txt", "c");
        click(row(main.findViewById(R.id.rlv_yasuo), "pics.zip"));
        UnzipActivity unzip = app.next(main, UnzipActivity.class);
        await(() -> names(unzip).contains("b.txt"));
        unzip.onBackPressed();
        await(() -> !storage("smkj/unzip/pics").exists());
        assertTrue(storage("smkj/unzip/pic/a.txt").isFile());
        // Both folders must survive, including pi, which MainActivity never listed.
        assertTrue(storage("smkj/unzip/pi/c.txt").isFile());
    }
}

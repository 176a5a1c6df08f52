/*
 * Drives MainActivity through the JobHelper rule: files are laid out under the storage root before
 * start, and list rows are handled through the menu and rename helpers, with dialogs read through
 * alert and confirmed through accept. The first test covers the two folders made at start, the
 * user name, the storage permission request and the double back press to leave. The other two
 * cover the menus on the archive list and on the extracted-folder list.
 */
package com.sytatec.zipking.ui;

import static com.sytatec.zipking.JobHelper.accept;
import static com.sytatec.zipking.JobHelper.alert;
import static com.sytatec.zipking.JobHelper.await;
import static com.sytatec.zipking.JobHelper.click;
import static com.sytatec.zipking.JobHelper.menu;
import static com.sytatec.zipking.JobHelper.rename;
import static com.sytatec.zipking.JobHelper.storage;
import static com.sytatec.zipking.JobHelper.toast;
import static com.sytatec.zipking.JobHelper.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytatec.zipking.JobHelper;
import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.activity.UnzipActivity;
import com.sytatec.zipking.util.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public JobHelper app = new JobHelper();

    @Test
    public void startMakesBothFoldersAsksOnceAndLeavesOnTheSecondBack() throws Exception {
        MainActivity main = app.start(MainActivity.class, null);
        assertTrue(storage("smkj/zip").isDirectory());
        assertTrue(storage("smkj/unzip").isDirectory());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
        TextView user = main.findViewById(R.id.tv_name);
        assertEquals("点击登录/注册", user.getText().toString());
        app.login(false);
        assertEquals(AccountFixture.PHONE, user.getText().toString());

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The permission request uses code 1024; calling checkMyPermission again leaves the same
        // request object as the last one, so no second request was made.
        assertEquals(1024, asked.requestCode);
        main.checkMyPermission();
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        // A denied result followed by accepting the dialog sends the user to the app's details
        // screen in system settings.
        main.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        accept();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The first back only shows the toast; a second one 500 ms later, inside the window,
        // finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次返回键退出应用", toast());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void archiveMenuRenamesKeepingTheExtensionShowsSharesOpensAndDeletes() throws Exception {
        // Two dots in the name: the rename keeps only the text after the last one, so "a.2024.zip"
        // becomes "c.zip".
        write("smkj/zip/a.2024.zip", "a");
        write("smkj/zip/b.tar", "b");
        SharedPreferencesUtils.put("a.2024.zip", "pw1");
        MainActivity main = app.start(MainActivity.class, null);
        RecyclerView archives = main.findViewById(R.id.rlv_yasuo);
        rename(archives, "a.2024.zip", R.id.layout_rename, "b", "c");
        File archive = storage("smkj/zip/c.zip");
        assertTrue(archive.isFile());
        // the password saved when it was made goes with it, as UnzipActivity looks it up by name
        assertEquals("pw1", SharedPreferencesUtils.get("c.zip", ""));

        menu(archives, "c.zip", R.id.layout_file_path);
        assertEquals("手机存储: " + archive, alert());
        menu(archives, "c.zip", R.id.layout_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser, whose wrapped intent carries the file's Uri as its
        // stream.
        assertEquals(Uri.fromFile(archive), share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
        menu(archives, "c.zip", R.id.layout_zip);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UnzipActivity.class.getName(), open.getComponent().getClassName());
        // The zip row passes the archive's path in the "path" extra UnzipActivity reads.
        assertEquals(archive.getPath(), open.getStringExtra("path"));

        menu(archives, "c.zip", R.id.layout_delete);
        accept();
        assertFalse(archive.exists());
        // One row remains, b.tar, so the archive list also shows files that do not end in .zip.
        assertEquals(1, archives.getAdapter().getItemCount());
    }

    @Test
    public void extractedFolderMenuRenamesShowsThePathAndDeletesOnAWorker() throws Exception {
        write("smkj/unzip/x/a.txt", "a");
        write("smkj/unzip/y/b.txt", "b");
        // Each folder under smkj/unzip is one row, named after the folder.
        RecyclerView folders = app.start(MainActivity.class, null).findViewById(R.id.rlv_jieya);
        menu(folders, "x", R.id.layout_file_path);
        assertEquals("手机存储: " + storage("smkj/unzip/x"), alert());
        rename(folders, "x", R.id.layout_rename, "y", "z");
        File folder = storage("smkj/unzip/z");
        assertTrue(new File(folder, "a.txt").isFile());
        // The archive delete above is checked at once, but a folder's delete runs on a worker, so
        // both the removal and the list's shrink to the one remaining folder are awaited.
        menu(folders, "z", R.id.layout_delete);
        accept();
        await(() -> !folder.exists() && folders.getAdapter().getItemCount() == 1);
    }
}

/*
 * Drives the file picker through MainActivity's entries under Robolectric and checks what each
 * entry lists, how selection and search behave, and how path browsing moves between folders. Every
 * test relies on the JobHelper rule for started activities, files written into emulated storage,
 * and the click, row and toast helpers. picker() is the usual way in and returns only once the
 * list has an adapter, so later row reads never see an empty view. Search tests step the main
 * looper by hand, because the filter runs only after its 300 ms wait.
 */
package com.sytatec.zipking.ui.activity;

import static com.sytatec.zipking.JobHelper.await;
import static com.sytatec.zipking.JobHelper.click;
import static com.sytatec.zipking.JobHelper.row;
import static com.sytatec.zipking.JobHelper.toast;
import static com.sytatec.zipking.JobHelper.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatec.zipking.JobHelper;
import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    @Rule
    public JobHelper app = new JobHelper();

    /** Opens the picker from the MainActivity entry and waits for its list. */
    private FileListActivity picker(int entry) throws Exception {
        MainActivity main = app.start(MainActivity.class, null);
        click(main.findViewById(entry));
        FileListActivity picker = app.next(main, FileListActivity.class);
        // The adapter is set once this entry's scan has delivered, so waiting on it keeps later
        // row lookups from racing that load.
        await(() -> list(picker).getAdapter() != null);
        return picker;
    }

    private static RecyclerView list(FileListActivity picker) {
        return picker.findViewById(R.id.recycler_view);
    }

    private static List<String> names(FileListActivity picker) {
        return JobHelper.names(list(picker));
    }

    /** Adds a media row; the media provider makes the row's path from its folder and name. */
    private static void media(Uri table, String folder, String name) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // Inserted through the application's own resolver, so a picker opened later in the same
        // test reads this row.
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
    }

    /** Types the keyword into the search box and lets its 300 ms wait pass. */
    private static void search(FileListActivity picker, String keyword) {
        ((EditText) picker.findViewById(R.id.search_ed)).setText(keyword);
        // 300 ms is the smallest step that runs the delayed filter;
        // searchMatchesTheNameLiterallyIgnoringCase shows that 299 ms is not enough.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void imagesComeFromTheMediaStoreInAGridAndTapsToggleTheSelection() throws Exception {
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/", "photo.1.jpg");

        FileListActivity picker = picker(R.id.ll_yasuo_pic);
        // Image results are laid out in a grid; only the layout manager's type is checked, not its
        // span count.
        assertTrue(list(picker).getLayoutManager() instanceof GridLayoutManager);
        File photo = (File) ((BaseQuickAdapter) list(picker).getAdapter()).getData().get(0);
        // startsWith rather than equality, so "DCIM/photo.1" matches whether or not the stored
        // path keeps the ".jpg" suffix.
        assertTrue(photo.getPath().startsWith(JobHelper.storage("DCIM/photo.1").getPath()));

        // With nothing selected yet, going on shows the select-a-file toast.
        click(picker.findViewById(R.id.tv_next));
        assertEquals(picker.getString(R.string.select_file_zip), toast());
        // Two taps on the same row leave it unchecked, so a tap toggles rather than only
        // selecting; the third tap selects it again.
        click(row(list(picker), 0));
        click(row(list(picker), 0));
        assertFalse(((CheckBox) row(list(picker), 0).findViewById(R.id.checkbox)).isChecked());
        click(row(list(picker), 0));
        assertTrue(((CheckBox) row(list(picker), 0).findViewById(R.id.checkbox)).isChecked());

        click(picker.findViewById(R.id.tv_next));
        Intent zip = shadowOf(picker).getNextStartedActivity();
        assertEquals(ZipFileActivity.class.getName(), zip.getComponent().getClassName());
        // The suggested archive name is the file name cut at its first dot, so "photo.1.jpg" gives
        // "photo", not "photo.1".
        assertEquals("photo", zip.getStringExtra("file_name"));
        // The "data" extra must equal the list item read from the adapter above.
        assertEquals(Arrays.asList(photo), zip.getSerializableExtra("data"));
    }

    @Test
    public void storageScanKeepsOnlyTheKindsSuffixes() throws Exception {
        // Only lower-case suffixes of each kind count: "E.TXT", "d.docx" and "j.apk.bak" appear in
        // no list, while files in nested folders such as docs/deep are found.
        for (String name : new String[]{"a.txt", "docs/b.pdf", "docs/deep/c.html", "d.docx", "E.TXT",
                "f.zip", "docs/g.7z", "h.zipx", "i.apk", "j.apk.bak"}) {
            write(name, name);
        }
        // Each call opens a fresh MainActivity and picker, so the three lists come from separate
        // scans of the same files.
        assertEquals(Arrays.asList("a.txt", "b.pdf", "c.html"), names(picker(R.id.ll_yasuo_file)));
        assertEquals(Arrays.asList("i.apk"), names(picker(R.id.ll_yasuo_apk)));
        // The archive entry takes zip, 7z and zipx, and the asserted order is the order the scan
        // returns.
        assertEquals(Arrays.asList("f.zip", "g.7z", "h.zipx"), names(picker(R.id.tv_jieya)));
    }

    @Test
    public void aVideoRowReusedForAnotherFileDropsItsDuration() throws Exception {
        // Two videos in one folder, so searching for one suffix and then the other puts each file
        // in turn into the first row's view.
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/", "clip.mp4");
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/", "clip.webm");
        FileListActivity picker = picker(R.id.ll_yasuo_video);
        for (Object file : ((BaseQuickAdapter) list(picker).getAdapter()).getData()) {
            // Every listed path is given the same 61000 ms duration after the list is built, so
            // both files have metadata before their rows are bound.
            ShadowMediaMetadataRetriever.addMetadata(((File) file).getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        }
        search(picker, "mp4");
        // 61000 ms is 61 s, shown as minutes and seconds: 01:01.
        assertEquals("01:01", ((TextView) row(list(picker), 0).findViewById(R.id.tv_time)).getText().toString());
        search(picker, "webm");
        // The same row position now holds the webm file; its time text must be empty even though
        // its metadata was registered, so no "01:01" is left over from the mp4 binding.
        assertEquals("", ((TextView) row(list(picker), 0).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void searchMatchesTheNameLiterallyIgnoringCase() throws Exception {
        // reportXtxt.pdf would match if the dot were a regex wildcard, and report2.txt shares only
        // the prefix, so only Report.txt fits a literal, case-blind match of "REPORT.".
        for (String name : new String[]{"Report.txt", "report2.txt", "reportXtxt.pdf", "notes.txt"}) {
            write(name, name);
        }
        FileListActivity picker = picker(R.id.ll_yasuo_file);
        ((EditText) picker.findViewById(R.id.search_ed)).setText("REPORT.");
        // One millisecond short of the wait, the filter has not run and all four names remain; the
        // next millisecond triggers it.
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertEquals(4, names(picker).size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("Report.txt"), names(picker));
        // Clearing the search goes through the same delayed filter, so the full list returns only
        // after another 300 ms.
        click(picker.findViewById(R.id.iv_cancel));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(4, names(picker).size());
    }

    @Test
    public void aKeywordTypedBeforeTheScanEndsFiltersTheListItBrings() throws Exception {
        write("Report.txt", "r");
        write("notes.txt", "n");
        MainActivity main = app.start(MainActivity.class, null);
        List<Runnable> scans = new ArrayList<>();
        // Every job posted to the io scheduler is held in scans instead of running, so the storage
        // scan is parked until the keyword has been typed and its delay has passed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(scans::add));
        FileListActivity picker;
        try {
            click(main.findViewById(R.id.ll_yasuo_file));
            picker = app.next(main, FileListActivity.class);
            ((EditText) picker.findViewById(R.id.search_ed)).setText("report");
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // Running the parked scan now delivers a list to a picker whose keyword is already
            // set.
            scans.forEach(Runnable::run);
        } finally {
            // Restored in finally so a failing step does not leave later tests on the holding
            // scheduler.
            RxJavaPlugins.reset();
        }
        // The delivered list must already be filtered, even though the keyword is not typed again.
        await(() -> names(picker).equals(Arrays.asList("Report.txt")));
    }

    @Test
    public void browsingByPathOpensFoldersGoesBackUpAndOpensAnArchive() throws Exception {
        write("Download/old/x.zip", "x");
        // A folder starting with a dot, written so the top-level listing can show that it is left
        // out.
        write(".hidden/y.zip", "y");
        FileListActivity zips = picker(R.id.tv_jieya);
        click(zips.findViewById(R.id.search_from_path));
        FileListActivity paths = app.next(zips, FileListActivity.class);
        await(() -> list(paths).getAdapter() != null);
        // smkj is listed as well as Download, and .hidden is not.
        assertEquals(Arrays.asList("Download", "smkj"), names(paths));

        click(row(list(paths), "Download"));
        click(row(list(paths), "old"));
        // Opening a folder reloads asynchronously, hence the wait before reading its one archive.
        await(() -> names(paths).equals(Arrays.asList("x.zip")));
        TextView path = paths.findViewById(R.id.tv_cur_dir);
        // The current-folder label is the absolute path followed by a trailing slash.
        assertEquals(JobHelper.storage("Download/old") + "/", path.getText().toString());
        // Back inside a subfolder moves up one level and relists it instead of closing the screen.
        paths.onBackPressed();
        assertEquals(Arrays.asList("old"), names(paths));
        assertEquals(JobHelper.storage("Download") + "/", path.getText().toString());

        // an APK row bound into a folder row's view shows its own icon
        write("Download/i.apk", "i");
        // Going up and then into Download again relists it, so the new APK appears beside the old
        // folder.
        paths.onBackPressed();
        click(row(list(paths), "Download"));
        ImageView icon = row(list(paths), "i.apk").findViewById(R.id.iv_bg);
        assertEquals(R.drawable.doubt_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(row(list(paths), "old"));
        click(row(list(paths), "x.zip"));
        // Tapping an archive in path mode hands its absolute path on in the "path" extra.
        assertEquals(JobHelper.storage("Download/old/x.zip").getPath(),
                shadowOf(paths).getNextStartedActivity().getStringExtra("path"));
    }
}

/*
 * Opens AllFileActivity from the main screen's ll_more and works both tabs: the extracted-files
 * tab shown first and the archives tab. Tapping the edit button turns on select mode with the
 * bottom bar, where rows are picked one by one or all at once and deleted after the dialog's
 * tv_sure. On an empty list both the edit and the select-all buttons only add a toast. The second
 * test saves an extraction started from the archives tab and then deletes the folders it made.
 */
package com.sytatec.zipking.ui.activity;

import static com.sytatec.zipking.JobHelper.archive;
import static com.sytatec.zipking.JobHelper.await;
import static com.sytatec.zipking.JobHelper.click;
import static com.sytatec.zipking.JobHelper.confirm;
import static com.sytatec.zipking.JobHelper.dialog;
import static com.sytatec.zipking.JobHelper.menu;
import static com.sytatec.zipking.JobHelper.names;
import static com.sytatec.zipking.JobHelper.row;
import static com.sytatec.zipking.JobHelper.storage;
import static com.sytatec.zipking.JobHelper.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytatec.zipking.JobHelper;
import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.util.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllFileActivityTest {
    @Rule
    public JobHelper app = new JobHelper();

    @Test
    public void tabsOpenSelectAllAndDeleteTheSelectionAfterConfirming() throws Exception {
        write("smkj/zip/a.zip", "a");
        write("smkj/zip/data.v2.zip", "b");
        MainActivity main = app.start(MainActivity.class, null);
        click(main.findViewById(R.id.ll_more));
        AllFileActivity all = app.next(main, AllFileActivity.class);
        // the extracted-files tab comes first, and it is empty
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_view).getVisibility());
        // The toast count is taken before the tap so the assertion sees exactly one new toast, and
        // the bottom bar stays hidden because edit mode was refused on the empty tab.
        int toasts = ShadowToast.shownToastCount();
        click(all.findViewById(R.id.edit_button));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, all.findViewById(R.id.bottom_bar).getVisibility());

        click(all.findViewById(R.id.zip_tab));
        RecyclerView archives = all.findViewById(R.id.zip_list);
        click(row(archives, "a.zip"));
        // Tapping an archive row starts UnzipActivity with the archive's path in the "path" extra.
        assertEquals(storage("smkj/zip/a.zip").getPath(), shadowOf(all).getNextStartedActivity().getStringExtra("path"));
        // the extension kept is the text after the last dot, and the saved password goes along
        SharedPreferencesUtils.put("data.v2.zip", "pw1");
        // "data.v2.zip" renamed to b becomes "b.zip", and the saved password moves to that name.
        menu(archives, "data.v2.zip", R.id.layout_rename);
        confirm("b");
        assertTrue(storage("smkj/zip/b.zip").isFile());
        assertEquals("pw1", SharedPreferencesUtils.get("b.zip", ""));

        click(all.findViewById(R.id.edit_button));
        assertEquals(View.VISIBLE, all.findViewById(R.id.bottom_bar).getVisibility());
        // In edit mode a row tap selects instead of opening, and delete removes only the selected
        // b.zip, leaving a.zip.
        click(row(archives, "b.zip"));
        click(all.findViewById(R.id.delete_button));
        click(dialog().findViewById(R.id.tv_sure));
        assertFalse(storage("smkj/zip/b.zip").exists());
        assertTrue(storage("smkj/zip/a.zip").exists());

        click(all.findViewById(R.id.edit_button));
        click(all.findViewById(R.id.select_all_button));
        click(all.findViewById(R.id.delete_button));
        click(dialog().findViewById(R.id.tv_sure));
        assertFalse(storage("smkj/zip/a.zip").exists());
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_view).getVisibility());
        toasts = ShadowToast.shownToastCount();
        // Select all on the emptied list only adds a toast.
        click(all.findViewById(R.id.select_all_button));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aSaveFromTheArchivesTabShowsAndDeletesTheExtractedFolders() throws Exception {
        archive("smkj/zip/pics.zip", null, "a.txt");
        MainActivity main = app.start(MainActivity.class, null);
        // The user logs in as VIP before the extraction save.
        app.login(true);
        click(main.findViewById(R.id.ll_more));
        AllFileActivity all = app.next(main, AllFileActivity.class);
        click(all.findViewById(R.id.zip_tab));
        click(row(all.findViewById(R.id.zip_list), "pics.zip"));
        UnzipActivity unzip = app.next(all, UnzipActivity.class);
        await(() -> names(unzip.findViewById(R.id.recycler_view)).contains("a.txt"));
        click(unzip.findViewById(R.id.tv_next));
        // After the save, AllFileActivity shows its unzip_list, the list of extracted folders.
        assertEquals(View.VISIBLE, all.findViewById(R.id.unzip_list).getVisibility());

        click(all.findViewById(R.id.edit_button));
        click(all.findViewById(R.id.select_all_button));
        click(all.findViewById(R.id.delete_button));
        click(dialog().findViewById(R.id.tv_sure));
        // The folder removal is awaited as it finishes after the click returns; the source archive
        // is left in place.
        await(() -> !storage("smkj/unzip/pics").exists());
        assertTrue(storage("smkj/zip/pics.zip").exists());
    }
}

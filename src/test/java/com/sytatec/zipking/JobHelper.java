/*
 * A JUnit rule of helpers that run the app under Robolectric. They write files and zip archives
 * under the shadowed external storage, start screens and follow the intents those screens fire,
 * tap views, and read the latest dialog, popup and toast. Each tap and each start idles the main
 * looper so posted work finishes first, and await waits further for work on other threads. The
 * only instance state is the started screens and the account fixture, which after() tears down in
 * that order.
 */
package com.sytatec.zipking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatec.zipking.ui.AccountFixture;
import com.zalrotia.adcommon.login.UserUtil;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens for the job tests: files under the external storage, screens started
 * the way the app starts them, taps, dialogs, toasts and a login against the account stand-in.
 * Every screen it started is destroyed after the test.
 */
public class JobHelper extends ExternalResource {
    /**
     * Every controller that start() made, in start order, for after() to shut down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private AccountFixture accounts;

    @Override
    protected void after() {
        for (ActivityController<?> screen : screens) {
            // Reverses setup() by pausing, stopping and then destroying each screen.
            screen.pause().stop().destroy();
        }
        // Null unless login ran, since only login creates the fixture.
        if (accounts != null) {
            accounts.after();
        }
    }

    public static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Writes the text to a file under the external storage, making its folders. */
    public static File write(String path, String text) throws Exception {
        File file = storage(path);
        // Creates any missing parent folders and keeps the ones that already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    public <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible; idling
        // then drains what those callbacks posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Starts the screen that the given one asked for last, checking its class. */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so calling next twice follows two
        // different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    public static void click(View view) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The row view at the position, after the list has laid out. */
    public static View row(RecyclerView list, int position) throws Exception {
        // Waits because the list lays out its rows only on looper passes.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row on screen whose tv_file_name shows the name, once there is one. */
    public static View row(RecyclerView list, String name) throws Exception {
        // A one-slot array lets the lambda store the match; among matching attached children, the
        // last one wins.
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_file_name);
                if (text != null && name.contentEquals(text.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the more button of the named row, then the item of the menu it opened. */
    public static void menu(RecyclerView list, String name, int item) throws Exception {
        click(row(list, name).findViewById(R.id.iv_more));
        PopupWindow popup = popup();
        // The popup menu is used when one is showing; otherwise the item is looked up in the
        // latest dialog.
        click(popup != null && popup.isShowing() ? popup.getContentView().findViewById(item) : dialog().findViewById(item));
    }

    /** The sorted names of the files a BaseQuickAdapter list holds (none before it has one). */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            // Raw cast: the adapter must be a BaseQuickAdapter whose items are File objects.
            for (Object file : ((BaseQuickAdapter) list.getAdapter()).getData()) {
                names.add(((File) file).getName());
            }
        }
        // Natural order, so the result does not depend on how the adapter orders its items.
        names.sort(null);
        return names;
    }

    /** Renames the row through its menu: to a taken stem, which is refused, then to a free one. */
    public static void rename(RecyclerView list, String name, int item, String taken, String free) throws Exception {
        // Example: rename(list, "a.txt", item, "b", "c") opens the menu, types "b" and expects the
        // name_duplicate toast, then reopens the menu and types "c".
        menu(list, name, item);
        confirm(taken);
        assertEquals(list.getContext().getString(R.string.name_duplicate), toast());
        menu(list, name, item);
        confirm(free);
    }

    /** The message of the latest AlertDialog, such as the file path one. */
    public static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps the positive button of the latest AlertDialog. */
    public static void accept() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the text into the latest dialog's edit_name and confirms it. */
    public static void confirm(String text) {
        Dialog dialog = dialog();
        // A null text keeps whatever the field already shows and only confirms it.
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.edit_name)).setText(text);
        }
        click(dialog.findViewById(R.id.tv_confirm));
    }

    public static String toast() {
        // The text of the latest toast Robolectric recorded, or null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main thread's tasks, moving its clock on 10 ms a round, until the condition holds
     * (10 s at most): zips, scans and requests end on other threads.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the monotonic clock. Each round sleeps 5 ms of real time for
        // background threads, then moves the main looper on 10 ms. A condition that is already
        // true returns before any sleep.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** Zips the named files under the storage (encrypted when a password is given) into path. */
    public static File archive(String path, String password, String... entries) throws Exception {
        ZipParameters parameters = new ZipParameters();
        // Without a password, the entries are stored unencrypted with the default parameters.
        if (password != null) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password);
        }
        // The archive's folder must exist before zip4j writes the file.
        storage(path).getParentFile().mkdirs();
        ZipFile zip = new ZipFile(storage(path));
        for (String entry : entries) {
            // Each entry becomes a file under src/ whose content is its own name.
            File file = write("src/" + entry, entry);
            // The same parameters are reused, so the folder is set again for each entry: "d/x.txt"
            // gets root folder "d/" and sits under d/ in the zip, while "x.txt" gets no folder.
            parameters.setRootFolderInZip(entry.contains("/") ? entry.substring(0, entry.lastIndexOf('/') + 1) : "");
            zip.addFile(file, parameters);
        }
        return storage(path);
    }

    public static PopupWindow popup() {
        // The latest PopupWindow shown in the app, or null before any has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Registers and logs in AccountFixture.PHONE at a fresh account server; vip pays for it first. */
    public void login(boolean vip) throws Exception {
        // The fixture is kept so that after() can end it.
        accounts = new AccountFixture();
        accounts.before();
        accounts.logIn(vip);
        boolean[] loaded = new boolean[1];
        // The callback runs only on a 200 answer, so a 401 or a failed request leaves loaded false
        // until await times out after 10 s.
        UserUtil.getUserInfoCallBack(data -> loaded[0] = true);
        await(() -> loaded[0]);
    }
}

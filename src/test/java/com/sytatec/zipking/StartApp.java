/*
 * Runs the app's launcher activity under Robolectric from a plain main method, prints every shown,
 * non-empty text of its window and of any dialog still showing, in reading order, and writes a PNG
 * of the window. main passes the class to JUnitCore so the Robolectric runner builds the Android
 * environment, then turns the result into the process exit code. The single test starts
 * AccountServer on the port taken from AppConfig.baseUrl before any activity exists, so the
 * screen's first requests have an answer. visibleTexts and collect walk the view tree and order
 * what they find by screen position.
 */
package com.sytatec.zipking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.server.AccountServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command (see README): runs the launcher activity under Robolectric, prints the
 * texts the screen shows, top to bottom, and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Going through JUnitCore rather than calling start() directly is what gives the RunWith and
     * GraphicsMode annotations effect; without the runner there is no Android environment to build
     * an activity in.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Traces are printed first because nothing else reports them; exit code 1 on any failure
        // lets a calling script tell a failed start from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The account server's stand-in, where AppConfig.baseUrl points
        AccountServer.start(URI.create(AppConfig.baseUrl).getPort());
        // The launch intent is read from the package manager, so the class built is whichever
        // activity the manifest marks as launcher, not a fixed one.
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper afterwards runs work it posted, such as dialogs or list updates, before any text
        // is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("== " + launcher.getSimpleName());
        View root = activity.getWindow().getDecorView();
        for (String text : visibleTexts(root)) {
            System.out.println(text);
        }
        // Only the most recent dialog is printed, and only while it is showing; an earlier dialog
        // covered by a later one is not listed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }

        // The bitmap takes the decor view's laid-out size; a root of width or height 0 would make
        // createBitmap throw, and NATIVE graphics mode is what makes draw() paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory and is made absolute so the
        // printed path can be opened as is; the target folder must already exist or
        // FileOutputStream throws.
        File picture = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + picture);
    }

    /**
     * Orders by top edge, then left edge, in screen coordinates: a view at x 200, y 50 comes
     * before one at x 10, y 80, and of two at y 50 the one at x 10 comes first. The cast to
     * TextView holds because collect adds nothing else.
     */
    private static List<String> visibleTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        views.sort((a, b) -> {
            int[] pa = new int[2];
            int[] pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first in child order. isShown is false when the view or any ancestor is not VISIBLE,
     * so the early return skips a hidden branch whole, and empty texts are left out.
     */
    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Every call ends in showShort, which posts itself to the main looper when called from another
 * thread and shows the toast through the application context.
 */
package com.zalrotia.adcommon.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalrotia.adcommon.base.BaseApplication;

/**
 * Short toasts, shown on the main thread whatever thread asks.
 */
public class ToastUtils {

    public static void show(String text) {
        showShort(text);
    }

    public static void showToast(String text) {
        showShort(text);
    }

    public static void showShort(final CharSequence text) {
        // Off the main thread, the posted run calls showShort again, which then passes this check
        // and shows the toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showShort(text);
                }
            });
            return;
        }
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}

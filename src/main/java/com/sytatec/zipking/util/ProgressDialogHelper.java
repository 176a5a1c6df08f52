/*
 * Keeps one shared horizontal progress dialog for the process: showProgress creates, shows and
 * updates it, and dismissProgress closes and drops it so the next showProgress builds a fresh one.
 */
package com.sytatec.zipking.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private ProgressDialog dialog;
    private static ProgressDialogHelper instance;

    // Method to get the instance of ProgressDialogHelper
    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    // Method to update and show progress
    public void showProgress(int progress, Context context) {
        // The context is used only when the dialog is created; later calls reuse the existing
        // dialog and ignore their context until dismissProgress runs.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
        }
        // With a maximum of 100 the value is a percentage; zero or negative values leave bar and
        // message unchanged but still show the dialog.
        if (progress > 0) {
            dialog.setProgress(progress);
            dialog.setMessage(progress + "%");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    // Method to dismiss the progress and reset
    public void dismissProgress() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null; // Reset for next use, also after the user cancelled the dialog
    }
}

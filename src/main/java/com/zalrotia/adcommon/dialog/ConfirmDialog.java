/*
 * Builds a two-button AlertDialog from the given texts and forwards button presses to one
 * ConfirmDialogListener.
 */
package com.zalrotia.adcommon.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, a message, and a cancel and a confirm button that report to the listener.
 */
public class ConfirmDialog extends AlertDialog {
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String content, String cancel, String confirm, String title) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener field is read at click time, so setListener may be called after
                // construction; with no listener the press only closes the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        setButton(BUTTON_POSITIVE, confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        // Returns this so the listener can be set in the same expression that creates and shows
        // the dialog.
        return this;
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}

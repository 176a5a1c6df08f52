/*
 * A plain Dialog that shows a loading layout through data binding, plus a static factory that
 * builds a message-only LoadingDialog instead.
 */
package com.sytatec.zipking.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.sytatec.zipking.databinding.LayoutLoadingDialogBinding;

public class TipDialog extends Dialog {

    private Context context;
    private String message;

    /**
     * Returns a LoadingDialog, not a TipDialog; with the message constructor, no percentage is
     * shown.
     */
    public static LoadingDialog createLoadingDialog(Context context, @Nullable String message) {
        return new LoadingDialog(context, message);
    }

    protected TipDialog(Context context, @Nullable String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated in onCreate, which runs when the dialog is first shown.
        LayoutLoadingDialogBinding loadingDialogBinding = LayoutLoadingDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(loadingDialogBinding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null or empty message keeps the layout's own text in msgText.
        if (!TextUtils.isEmpty(message)) {
            loadingDialogBinding.msgText.setText(message);
        }
    }
}

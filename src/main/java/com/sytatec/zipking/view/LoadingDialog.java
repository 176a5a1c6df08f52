/*
 * A non-cancellable loading dialog whose width is half the screen, showing a message and, in the
 * one-argument form, a live percentage. That percentage comes from String values posted on the
 * LiveDataBus channel "time". The observer is added in onStart and removed in onStop, so it
 * listens only while the dialog is showing. The two-argument form replaces the message and turns
 * the percentage off.
 */
package com.sytatec.zipking.view;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytatec.zipking.R;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.util.DisplayUtils;

public class LoadingDialog extends Dialog {

    /**
     * Field initializers run before either constructor body, so the message constructor overwrites
     * this text and showProgress before initView reads them.
     */
    private String message = "解压中,请稍后,为了避免文件丢失请不要中断哦";
    private boolean showProgress = true;
    private Observer timeObserver;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView();
    }

    /**
     * 自定义提示信息
     *
     * @param context
     * @param message
     */
    public LoadingDialog(@NonNull Context context, String message) {
        super(context, R.style.ActionSheetDialogStyle);
        this.message = message;
        // Must be set before initView; otherwise the observer would be created and the custom
        // message would gain a percentage line.
        showProgress = false;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        setContentView(view);
        // Neither the back key nor an outside touch closes it, so the owner must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView timeTv = view.findViewById(R.id.time_tv);

        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(message);

        if (showProgress) {
            // Only with progress on: while the dialog shows, each String posted under "time" is
            // shown with a percent sign, e.g. "42" becomes "42%". time_tv turns visible on the
            // first value.
            timeObserver = new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    updateTime((String) o);
                }

                public void updateTime(@Nullable String s) {
                    if (timeTv.getVisibility() == View.GONE) {
                        timeTv.setVisibility(View.VISIBLE);
                    }
                    timeTv.setText(s + "%");
                }
            };
        }

        // Clearing both flags lets the window take focus and input-method state, while the soft
        // input mode keeps the keyboard hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Half the screen width: a 1080 px screen gives a 540 px wide dialog.
        getWindow().setLayout((DisplayUtils.getScreenWidth(getContext()) / 2) * 1, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (timeObserver != null) {
            // observeForever ignores lifecycles, so the matching removeObserver in onStop is what
            // ends delivery.
            LiveDataBus.get().with("time", String.class).observeForever(timeObserver);
        }
    }

    // Dismissing stops the dialog: the bus then holds it no longer.
    @Override
    protected void onStop() {
        super.onStop();
        if (timeObserver != null) {
            LiveDataBus.get().with("time", String.class).removeObserver(timeObserver);
        }
    }
}

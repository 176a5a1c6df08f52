/*
 * Builds and shows the app's custom-layout AlertDialogs: a password prompt, a rename prompt, a
 * format picker, a delete confirmation and an unlock prompt. Each method inflates a layout, shows
 * the dialog, then puts the custom view in place and sizes the window to five sixths of the screen
 * width. Results go back through one InputCallback: onConfirm with the typed text, the picked
 * label or an empty string, and onCancel where a dialog reports cancelling. The class keeps no
 * state, so every call builds a new dialog.
 */
package com.sytatec.zipking.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrotia.adcommon.util.ToastUtils;
import com.sytatec.zipking.R;
import com.sytatec.zipking.util.ScreenUtils;
import com.zalrotia.adcommon.util.AdUtils;

public class DialogFactory {
    /**
     * 设置压缩密码
     *
     * @param context
     */
    public void showPasswordDialog(final Context context, final InputCallback callback) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_zip_password, null);

        final EditText editName = dialogView.findViewById(R.id.edit_name);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // show() runs the AlertDialog's creation, which installs its own layout, so setContentView
        // must follow it or the custom view would be replaced; the window is sized only after that
        // too.
        alertDialog.show();
        alertDialog.setContentView(dialogView);

        Window dialogWindow = alertDialog.getWindow();
        // Integer division comes first: a 1080 px screen gives 1080 / 6 * 5 = 900 px, and 1081 px
        // also gives 900.
        if (dialogWindow != null) {
            // 设置窗口宽高
            dialogWindow.setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景色透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 清除flag,让整个dialog可以获取输入焦点
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        //给EditText加清除入口
        editName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. The clear zone is
                // the strip just left of the right padding: with width 600, paddingRight 20 and a
                // 40 px icon, a release at x > 540 empties the field.
                Drawable drawable = editName.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getX() > editName.getWidth() - editName.getPaddingRight() - drawable.getIntrinsicWidth()) {
                            editName.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working after a clear.
                return false;
            }
        });
        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isActive() is true when some view is bound to the input method. The keyboard is
                // hidden, whether or not it was showing.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
                }
                // The dialog is dismissed before onCancel runs, so the callback sees it already
                // closed.
                alertDialog.dismiss();
                callback.onCancel();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is rejected; whitespace-only input passes. On rejection
                // ToastUtils.showShort gets R.string.input_password and the dialog stays open.
                if (!"".equals(editName.getText().toString()) && editName.getText().toString() != null) {
                    // onConfirm runs before the keyboard hide and the dismiss.
                    callback.onConfirm(editName.getText().toString());
                    // The keyboard is hidden through the edit field's window token, the window it
                    // is bound to.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
                    }
                    alertDialog.dismiss();
                } else {
                    ToastUtils.showShort(context.getResources().getString(R.string.input_password));
                }
            }
        });
    }

    /**
     * 确定、取消回调
     */
    public interface InputCallback {
        /**
         * Confirm and cancel results for every dialog here. The text dialogs pass what was typed,
         * the format picker passes the checked button's label, and the confirm and unlock dialogs
         * pass an empty string.
         */
        void onConfirm(String msg);

        void onCancel();
    }

    /**
     * 格式类型选择
     *
     * @param activity
     */
    public void showZipTypeDialog(Activity activity, final InputCallback callback) {
        // Unlike the other dialogs, this one keeps the default window background and input-method
        // flags. A choice closes it at once, since there is no confirm or cancel button.
        final View dialog = View.inflate(activity,
                R.layout.layout_dialog_zip_type, null);

        final RadioGroup typeGroup = dialog.findViewById(R.id.poilce_rb);

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // Same order as the other dialogs: show first, then the custom view, then the window size.
        alertDialog.show();
        alertDialog.setContentView(dialog);
        alertDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            // 设置窗口宽高
            dialogWindow.setLayout(ScreenUtils.getScreenWidth(activity) / 6 * 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // All twelve format buttons are enabled for VIP users. Otherwise only one_rb and two_rb
        // are, and disabled buttons can't be checked by touch.
        if (AdUtils.isVip()) {
            dialog.findViewById(R.id.one_rb).setEnabled(true);
            dialog.findViewById(R.id.two_rb).setEnabled(true);
            dialog.findViewById(R.id.three_rb).setEnabled(true);
            dialog.findViewById(R.id.four_rb).setEnabled(true);
            dialog.findViewById(R.id.five_rb).setEnabled(true);
            dialog.findViewById(R.id.six_rb).setEnabled(true);
            dialog.findViewById(R.id.seven_rb).setEnabled(true);
            dialog.findViewById(R.id.eight_rb).setEnabled(true);
            dialog.findViewById(R.id.night_rb).setEnabled(true);
            dialog.findViewById(R.id.ten_rb).setEnabled(true);
            dialog.findViewById(R.id.twe_rb).setEnabled(true);
            dialog.findViewById(R.id.ele_rb).setEnabled(true);
        } else {
            dialog.findViewById(R.id.one_rb).setEnabled(true);
            dialog.findViewById(R.id.two_rb).setEnabled(true);
            dialog.findViewById(R.id.three_rb).setEnabled(false);
            dialog.findViewById(R.id.four_rb).setEnabled(false);
            dialog.findViewById(R.id.five_rb).setEnabled(false);
            dialog.findViewById(R.id.six_rb).setEnabled(false);
            dialog.findViewById(R.id.seven_rb).setEnabled(false);
            dialog.findViewById(R.id.eight_rb).setEnabled(false);
            dialog.findViewById(R.id.night_rb).setEnabled(false);
            dialog.findViewById(R.id.ten_rb).setEnabled(false);
            dialog.findViewById(R.id.twe_rb).setEnabled(false);
            dialog.findViewById(R.id.ele_rb).setEnabled(false);
        }

        // The switch has only a default branch, so any change of the checked button confirms with
        // that button's label and closes the dialog.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    default:
                        // checkedId has just been set, so getCheckedType finds a button; its
                        // visible label, not its id, goes to the callback.
                        callback.onConfirm(getCheckedType(typeGroup, dialog));
                        alertDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Reads the label of the button currently checked in typeGroup, so a button must be checked.
     */
    private String getCheckedType(RadioGroup typeGroup, View dialog) {
        RadioButton selectedRb = dialog.findViewById(typeGroup.getCheckedRadioButtonId());
        return selectedRb.getText().toString();
    }


    /**
     * 重命名
     *
     * @param context
     * @param callback
     */
    public void showRenameDialog(Context context, final InputCallback callback) {
        // Same build and keyboard handling as the password dialog, but with the
        // add_playlist_dialog layout.
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.add_playlist_dialog, null);

        final EditText editName = dialogView.findViewById(R.id.edit_name);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);

        AlertDialog renameDialog = new AlertDialog.Builder(context).create();
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.show();
        renameDialog.setContentView(dialogView);

        Window dialogWindow = renameDialog.getWindow();
        if (dialogWindow != null) {
            // 设置窗口宽高
            dialogWindow.setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景色透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 清除flag,让整个dialog可以获取输入焦点
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        //给EditText加清除入口
        editName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = editName.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getX() > editName.getWidth() - editName.getPaddingRight() - drawable.getIntrinsicWidth()) {
                            editName.setText("");
                        }
                    }
                }
                return false;
            }
        });
        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
                }
                // Cancel here only hides the keyboard and dismisses; the callback gets no
                // onCancel.
                renameDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty-text rule as the password dialog, but the message is
                // R.string.rename_empty and there is no keyboard hide before dismissing.
                if (!"".equals(editName.getText().toString()) && editName.getText().toString() != null) {
                    callback.onConfirm(editName.getText().toString());
                    renameDialog.dismiss();
                } else {
                    ToastUtils.showShort(context.getResources().getString(R.string.rename_empty));
                }
            }

        });
    }

    /**
     * Yes/no prompt on the delete layout, with both button labels set in code. Confirm calls
     * onConfirm with an empty string and then dismisses; cancel only dismisses and calls nothing.
     */
    public void showConfirmDialog(Context context, final InputCallback callback) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_delete, null);

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.setContentView(dialogView);

        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            // 设置窗口宽高
            dialogWindow.setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景色透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 清除flag,让整个dialog可以获取输入焦点
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        }

        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_cancle.setText("取消");
        tv_confirm.setText("确定");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm("");
                alertDialog.dismiss();

            }

        });
    }

    /**
     * Unlock prompt reusing the delete layout; the title, content and cancel-button label are set
     * in code. The edit_name view is used here as a plain TextView for the message.
     */
    public void showUnlockDialog(Context context, final InputCallback callback) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_delete, null);

        AlertDialog renameDialog = new AlertDialog.Builder(context).create();
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.show();
        renameDialog.setContentView(dialogView);

        Window dialogWindow = renameDialog.getWindow();
        if (dialogWindow != null) {
            // 设置窗口宽高
            dialogWindow.setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景色透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 清除flag,让整个dialog可以获取输入焦点
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        }

        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_content = dialogView.findViewById(R.id.edit_name);
        tv_title.setText("解锁");
        // getParam returns an Object, hence the cast; false is the default passed for a missing
        // key. The value is final so the click listeners read the value fixed when the dialog
        // opened.
        final Boolean canSeeAd = (Boolean) AdUtils.getParam("canSeeAdUser", false);
        if (canSeeAd) {
            tv_content.setText("您好，您的免费使用次数已使用完毕，观看一个精彩短视频增加使用次数?");
            tv_cancle.setText("确定");
        } else {
            tv_content.setText("您好，您的免费使用次数已使用完毕，购买会员可以无限次使用哦");
            tv_cancle.setText("取消");
        }
        // What tv_cancle does depends on canSeeAd: when true it carries the confirm label and
        // calls onConfirm with an empty string; when false it only dismisses.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSeeAd) {
                    callback.onConfirm("");
                }
                renameDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_confirm always reports onCancel, whatever canSeeAd was, and then dismisses.
                callback.onCancel();
                renameDialog.dismiss();

            }

        });
    }


}

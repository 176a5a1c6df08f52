/*
 * Shows full-screen bottom-sheet menus of file actions as PopupWindows over an Activity's decor
 * view. There are three variants: a plain-file menu, an archive menu with an unzip row, and a
 * plain-file menu that shows either a share row or a file-path row. Each action row calls one
 * MoreMenuListener method and then dismisses the popup. Tapping the fl_bg background only
 * dismisses. No state is kept between calls; every call inflates and shows a new popup.
 */
package com.sytatec.zipking.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sytatec.zipking.R;

public class FileMorePopup {


    /**
     * 显示更多弹窗
     *
     * @param context
     * @param anchor
     */
    public void showMorePopup(final Context context, int anchor, final MoreMenuListener listener) {
        // context must be an Activity: the popup is shown over its window's decor view. anchor is
        // a layout resource id and is not read. rll_file_path keeps whatever visibility the layout
        // gives it.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_more_popupwindow, null);
        RelativeLayout rlMove = contentView.findViewById(R.id.rll_move);
        RelativeLayout rlRename = contentView.findViewById(R.id.rll_rename);
        RelativeLayout rlShare = contentView.findViewById(R.id.rll_share);
        RelativeLayout deleteLayout = contentView.findViewById(R.id.rll_delete);
        RelativeLayout zipLayout = contentView.findViewById(R.id.rll_zip);
        RelativeLayout rlPath = contentView.findViewById(R.id.rll_file_path);

        FrameLayout flBg = contentView.findViewById(R.id.fl_bg);

        // The popup is as big as the window and focusable, so it takes key input and the back key
        // closes it. Taps around the menu land on fl_bg, whose listener closes it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        // At zero offsets, Gravity.BOTTOM puts the popup's bottom edge at the bottom of the
        // Activity window.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

        // Nothing runs on dismiss, so callers learn of an action only through the row callbacks.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // The file-path row fires onShare, the same callback as the share row.
        rlPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // fl_bg is the full-screen backdrop; tapping it closes the menu without calling the
        // listener.
        flBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //分享
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, while the popup is still showing, and the popup is
                // dismissed only if it is still on screen afterward.
                listener.onShare();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //移动到
        rlMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMove();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //重命名
        rlRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRename();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //删除
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //压缩
        zipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onZip();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


    }

    /**
     * Archive variant of showMorePopup on layout_zip_more_popupwindow, with no file-path row.
     * context must again be an Activity, and anchor is not read.
     */
    public void showZipMorePopup(final Context context, int anchor, final MoreMenuListener listener) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_zip_more_popupwindow, null);
        RelativeLayout rlMove = contentView.findViewById(R.id.rll_move);
        RelativeLayout rlRename = contentView.findViewById(R.id.rll_rename);
        RelativeLayout rlShare = contentView.findViewById(R.id.rll_share);
        RelativeLayout deleteLayout = contentView.findViewById(R.id.rll_delete);
        // The variable is named zipLayout but holds the rll_unzip row, which fires onZip.
        RelativeLayout zipLayout = contentView.findViewById(R.id.rll_unzip);
        FrameLayout flBg = contentView.findViewById(R.id.fl_bg);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        flBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //分享
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //移动到
        rlMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMove();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //重命名
        rlRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRename();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //删除
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //解压
        zipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onZip();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


    }

    /**
     * 显示更多弹窗
     *
     * @param context
     * @param anchor
     */
    public void showMorePopupWithPath(final Context context, int anchor, final MoreMenuListener listener, boolean isHasFilePath) {
        // Same menu as showMorePopup, except the share and file-path rows are toggled by
        // isHasFilePath before the popup shows. context must be an Activity, and anchor is not
        // read.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_more_popupwindow, null);
        RelativeLayout rlMove = contentView.findViewById(R.id.rll_move);
        RelativeLayout rlRename = contentView.findViewById(R.id.rll_rename);
        RelativeLayout rlShare = contentView.findViewById(R.id.rll_share);
        RelativeLayout deleteLayout = contentView.findViewById(R.id.rll_delete);
        RelativeLayout zipLayout = contentView.findViewById(R.id.rll_zip);
        RelativeLayout rlPath = contentView.findViewById(R.id.rll_file_path);

        FrameLayout flBg = contentView.findViewById(R.id.fl_bg);

        //控制当前文件是否有路径信息
        if (isHasFilePath) {
            // With isHasFilePath true, the path row replaces the share row; otherwise share shows
            // and path is GONE. Both rows call onShare, so the listener can't tell which one was
            // tapped.
            rlShare.setVisibility(View.GONE);
            rlPath.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.VISIBLE);
            rlPath.setVisibility(View.GONE);
        }

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        rlPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        flBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //分享
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //移动到
        rlMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMove();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //重命名
        rlRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRename();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //删除
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //压缩
        zipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onZip();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Actions offered by the menus. onShare comes from either the share or the file-path row, and
     * onZip from either the zip or the unzip row, depending on the menu variant.
     */
    public interface MoreMenuListener {
        void onShare();

        void onMove();

        void onRename();

        void onDelete();

        void onZip();
    }

}

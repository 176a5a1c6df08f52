/*
 * Builds a full-screen action menu over an Activity's window and routes each tapped row to a
 * caller-supplied PopupWindowListener. Each of the three show methods inflates a layout, looks up
 * its rows and background frame, creates a focusable match-parent PopupWindow, shows it from the
 * decor view, and only then attaches click handlers. show and showUip inflate the same layout, and
 * showUip also picks between the share and file-path rows from isDir; showZip inflates another
 * layout with an unzip row. Action rows call the listener and then dismiss; the background frame
 * only dismisses. Nothing is kept between calls: each call builds a fresh popup.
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

public class MorePopupWindow {
    /**
     * context must be an Activity: the popup is shown over its window's decor view. id is a layout
     * resource and is not read. listener must not be null, because every action button calls it.
     */
    public void show(Context context, int id, final PopupWindowListener listener){
        //设置PopupWindow的内容view
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_more_popupwindow, null);
        // Every findViewById result here is used without a null check, so each of these ids must
        // exist in layout_more_popupwindow or attaching the click handlers below throws
        // NullPointerException.
        RelativeLayout rll_move=contentView.findViewById(R.id.rll_move);
        RelativeLayout rll_rename=contentView.findViewById(R.id.rll_rename);
        RelativeLayout rll_share=contentView.findViewById(R.id.rll_share);
        RelativeLayout rll_delete=contentView.findViewById(R.id.rll_delete);
        RelativeLayout rll_zip=contentView.findViewById(R.id.rll_zip);
        RelativeLayout rll_file_path=contentView.findViewById(R.id.rll_file_path);
        FrameLayout fl_bg =contentView.findViewById(R.id.fl_bg);
        //创建全屏的PopupWindow
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        /*支持点击外部关闭，或能够获取焦点，这样才能接受到键盘上back键动作的监听*/
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        // A non-Activity context, such as the application context, makes this cast throw
        // ClassCastException before anything is shown.
        View rootview=((Activity) context).getWindow().getDecorView();
        // The decor view only anchors the popup to the Activity's window; since width and height
        // are MATCH_PARENT, the BOTTOM gravity and zero offsets leave it covering the whole
        // window, and being focusable it takes key input until dismissed.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Handlers are attached after showAtLocation; no tap can be handled before this method
        // returns, because touch events are delivered on the same UI thread that is running show.
        rll_file_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                // The listener runs first, while the popup is still on screen; the isShowing check
                // then skips dismiss if the popup is no longer showing by the time the callback
                // returns.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Tapping the background frame closes the menu without calling the listener; it is the
        // only row here that never reaches the listener.
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.move();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.rename();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.unzip();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Follows the same steps and requirements as show: context must be an Activity for the cast,
     * and listener must be non-null because every action row calls it.
     */
    public void showZip(Context context, int id, final PopupWindowListener listener){
        //设置PopupWindow的内容view
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_zip_more_popupwindow, null);
        // Each lookup is used unchecked, so layout_zip_more_popupwindow must define rll_unzip and
        // every other id read here, while rll_zip and rll_file_path are not needed.
        RelativeLayout rll_move=contentView.findViewById(R.id.rll_move);
        RelativeLayout rll_rename=contentView.findViewById(R.id.rll_rename);
        RelativeLayout rll_share=contentView.findViewById(R.id.rll_share);
        RelativeLayout rll_delete=contentView.findViewById(R.id.rll_delete);
        RelativeLayout rll_unzip=contentView.findViewById(R.id.rll_unzip);
        FrameLayout fl_bg =contentView.findViewById(R.id.fl_bg);
        //创建全屏的PopupWindow
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        /*支持点击外部关闭，或能够获取焦点，这样才能接受到键盘上back键动作的监听*/
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        View rootview=((Activity) context).getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.move();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.rename();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_unzip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.unzip();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
    }
    /**
     * Builds the same menu as show from the same layout, but first decides from isDir which of the
     * share and file-path rows is visible; context must be an Activity and listener non-null for
     * the same reasons as in show.
     */
    public void showUip(Context context, int id, final PopupWindowListener listener,boolean isDir){
        //设置PopupWindow的内容view
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_more_popupwindow, null);
        RelativeLayout rll_move=contentView.findViewById(R.id.rll_move);
        RelativeLayout rll_rename=contentView.findViewById(R.id.rll_rename);
        RelativeLayout rll_share=contentView.findViewById(R.id.rll_share);
        RelativeLayout rll_delete=contentView.findViewById(R.id.rll_delete);
        RelativeLayout rll_zip=contentView.findViewById(R.id.rll_zip);
        RelativeLayout rll_file_path=contentView.findViewById(R.id.rll_file_path);
        FrameLayout fl_bg =contentView.findViewById(R.id.fl_bg);
        // Exactly one of the two rows ends up visible, whatever visibility the layout declares:
        // isDir true shows rll_file_path and hides rll_share, false does the opposite. Both rows
        // still get click handlers below, but a GONE row receives no taps.
        if(isDir){
            rll_share.setVisibility(View.GONE);
            rll_file_path.setVisibility(View.VISIBLE);
        }else {
            rll_share.setVisibility(View.VISIBLE);
            rll_file_path.setVisibility(View.GONE);
        }
        //创建全屏的PopupWindow
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        /*支持点击外部关闭，或能够获取焦点，这样才能接受到键盘上back键动作的监听*/
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        View rootview=((Activity) context).getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Reachable only when isDir is true, because otherwise this row was set to GONE above.
        rll_file_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Reachable only when isDir is false, because otherwise this row was set to GONE above.
        rll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.move();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.rename();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.unzip();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
    }
    /**
     * Callbacks for the menu rows, invoked on the UI thread just before the popup is dismissed.
     * Every show variant wires rows to all five methods, so an implementation must handle each of
     * them, and a slow callback delays the dismissal that follows it.
     */
    public interface PopupWindowListener  {
        void share();
        void move();
        void rename();
        void delete();
        void unzip();
    }
}

/*
 * Returns the default display's width in pixels, read from WindowManager's display metrics for the
 * given context.
 */
package com.sytatec.zipking.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 获取屏幕宽度
     * @param context 上下文对象
     * @return 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the freshly created DisplayMetrics in place.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}

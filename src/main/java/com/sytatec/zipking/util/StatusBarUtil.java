/*
 * Adjusts the status bar: its color from API 21 and dark text from API 23; on older versions both
 * methods do nothing.
 */
package com.sytatec.zipking.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     * @param color 状态栏颜色
     * @param alpha 状态栏上黑色蒙层的透明度，0 - 255，0 即原色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar would ignore setStatusBarColor, and the window must draw
            // system bar backgrounds for the color to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Each channel is scaled by 1 - alpha/255 and rounded into an opaque color: a channel
            // of 255 with alpha 128 becomes 127, alpha 0 keeps the color and alpha 255 gives
            // black.
            float a = 1 - alpha / 255f;
            window.setStatusBarColor(Color.argb(255, (int) (Color.red(color) * a + 0.5),
                    (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
        }
    }

    /**
     * 状态栏深色字体，用于浅色状态栏
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

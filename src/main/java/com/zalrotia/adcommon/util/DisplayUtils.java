/*
 * Gives the current display width in pixels, which changes with rotation.
 */
package com.zalrotia.adcommon.util;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

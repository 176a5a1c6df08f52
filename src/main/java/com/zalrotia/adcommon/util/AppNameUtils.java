/*
 * Returns the label the package manager shows for this app, as a String.
 */
package com.zalrotia.adcommon.util;

import android.content.Context;

public class AppNameUtils {

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}

/*
 * Logs at info or debug level; String.valueOf turns a null msg into "null".
 */
package com.zalrotia.adcommon.util;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

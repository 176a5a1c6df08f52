/*
 * Starts an XUpdate update check for the given context against a fixed update URL.
 */
package com.sytatec.zipking.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
    private static final String TAG = UpdateChecker.class.getName();
    private static Map<String,String> cache = new HashMap<>();

    public static void checkUpdate(Context context, final boolean showTip) {
        // update() starts the check; checkUpdate reports nothing about its outcome.
        com.xuexiang.xupdate.XUpdate.newBuild(context)
                .updateUrl("https://rest.apizza.net/mock/YOUR_MOCK_PROJECT_ID/jieya")
                .update();
    }
}

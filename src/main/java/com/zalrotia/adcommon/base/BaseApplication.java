/*
 * Starts the app: keeps the application context in a static field for getContext, and mirrors the
 * stored free-use count onto the "number" key of LiveDataBus, once at start and again whenever
 * that preference changes in the "share_date" file.
 */
package com.zalrotia.adcommon.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.util.AdUtils;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context context;
    // Held here, as SharedPreferences keeps its listeners only weakly
    private final SharedPreferences.OnSharedPreferenceChangeListener useNumberListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                    // Changes to other keys of the same file are ignored.
                    if (AppConfig.USE_NUMBER_KEY.equals(key)) {
                        postUseNumber();
                    }
                }
            };

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The free uses left, as stored, for the screens that observe "number", kept in step with
        // every save so that a screen made later gets the current count.
        postUseNumber();
        getSharedPreferences("share_date", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(useNumberListener);
    }

    private static void postUseNumber() {
        // setValue must run on the main thread, where onCreate runs.
        LiveDataBus.get().with("number", Integer.class)
                .setValue((Integer) AdUtils.getParam(AppConfig.USE_NUMBER_KEY, AppConfig.DEFAULT_USE_NUMBER));
    }
}

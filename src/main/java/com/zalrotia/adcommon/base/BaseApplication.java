package com.zalrotia.adcommon.base;

import android.app.Application;
import android.content.Context;

import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.util.AdUtils;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The free uses left, as stored, for the screens that observe "number".
        LiveDataBus.get().with("number", Integer.class)
                .setValue((Integer) AdUtils.getParam(AppConfig.USE_NUMBER_KEY, AppConfig.DEFAULT_USE_NUMBER));
    }
}

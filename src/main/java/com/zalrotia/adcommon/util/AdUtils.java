/*
 * Reads and writes typed values in one SharedPreferences file, which is looked up again on every
 * call, and derives the login, VIP and ad-free flags from them. isVip and isAdFree build on
 * isLogin, so clearing "isLogin" alone already turns VIP off.
 */
package com.zalrotia.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.base.BaseApplication;

/**
 * The account and ad state kept on the device, in the same SharedPreferences file the app's
 * SharedPreferencesUtils writes ("share_date"), so both read one free-use count.
 */
public class AdUtils {

    /**
     * Looked up through the application context each time; Android hands back the same instance
     * for the same name.
     */
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("share_date", Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return (Boolean) getParam("isLogin", false);
    }

    /**
     * Set from the user info the server last sent, and only while logged in.
     */
    public static boolean isVip() {
        return isLogin() && (Boolean) getParam("isVip", false);
    }

    /**
     * VIP, or the server's switch (AppConfig.SWITCH_KEY) turned on.
     */
    public static boolean isAdFree() {
        // Example: logged out with the switch stored as true gives true; logged in as VIP gives
        // true whatever the switch holds.
        return isVip() || (Boolean) getParam(AppConfig.SWITCH_KEY, false);
    }

    /**
     * Reads a String, Integer, Boolean, Float or Long, of the default's type.
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences preferences = preferences();
        // The default's runtime type picks the getter, so it must match the type the key was
        // written with, or SharedPreferences throws ClassCastException; a default of any other
        // type returns null.
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // commit writes to disk synchronously on the calling thread; a value of an unsupported
        // type puts nothing, but the commit still runs.
        editor.commit();
    }

    public static void putParam(String key, Object object) {
        setParam(key, object);
    }
}

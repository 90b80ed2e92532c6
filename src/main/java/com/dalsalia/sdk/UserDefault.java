package com.dalsalia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.protostar.app.MyApp;

/**
 * Small string store of the native side (push registration cache, module red tips, ...), kept in
 * its own SharedPreferences file apart from the one the Lua game shares (UserDefaultForLua).
 */
public abstract class UserDefault {

    static final String PREFS_NAME = "UserDefault";

    /**
     * Returns defaultValue when the key has never been set.
     */
    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /**
     * Written with apply, so a later get in this process already sees the value.
     */
    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return MyApp.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

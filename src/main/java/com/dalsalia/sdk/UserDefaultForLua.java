package com.dalsalia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.protostar.app.MyApp;

/**
 * The store the Lua game reads through cc.UserDefault: the engine keeps it in the
 * SharedPreferences file "Cocos2dxPrefsFile", with booleans as booleans and strings as strings, so
 * values written here are what the game sees under the same keys.
 */
public abstract class UserDefaultForLua {

    static final String PREFS_NAME = "Cocos2dxPrefsFile";

    /**
     * Returns defaultValue when the key has never been set.
     */
    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return MyApp.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

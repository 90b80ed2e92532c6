package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Switches HttpUrlManager between the online, the UAT and the debug servers.
 */
public class LogPreferenceHelper {

    private static final String NAME = "hys_log";
    private static final String KEY_DEBUG_SERVER = "debug_server";
    private static final String KEY_UAT_SERVER = "uat_server";

    public static boolean isDebugServer(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp != null && sp.getBoolean(KEY_DEBUG_SERVER, false);
    }

    public static void setDebugServer(boolean debugServer, Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp != null) {
            sp.edit().putBoolean(KEY_DEBUG_SERVER, debugServer).commit();
        }
    }

    public static boolean isUatServer(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp != null && sp.getBoolean(KEY_UAT_SERVER, false);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        if (context == null) {
            return PreferencesContentResolver.getSharedPreferences(NAME);
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

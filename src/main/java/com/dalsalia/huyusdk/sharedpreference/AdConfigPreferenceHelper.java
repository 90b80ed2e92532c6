package com.dalsalia.huyusdk.sharedpreference;

import android.content.SharedPreferences;

/**
 * Each slot's stored config (a JSON list of ADGroup, keyed by mid) and a small per-mid store for
 * values such as the "screen" of the source last tried.
 */
public class AdConfigPreferenceHelper {

    private static final String NAME = "hys_ad_config";
    private static final String MID_PREFIX = "hys_ad_config_";

    /**
     * The stored config JSON of the mid, or null when there is none.
     */
    public static String getAdConfig(String mid) {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        return sp == null ? null : sp.getString(String.valueOf(mid), null);
    }

    public static void setAdConfig(String mid, String config) {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        if (sp != null) {
            sp.edit().putString(String.valueOf(mid), config).commit();
        }
    }

    /**
     * The mid's own store, or null while no context is known.
     */
    public static SharedPreferences getSharedPreferences(String mid) {
        return PreferencesContentResolver.getSharedPreferences(MID_PREFIX + mid);
    }

    public static int getInt(SharedPreferences sp, String key, int defValue) {
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void setInt(SharedPreferences sp, String key, int value) {
        if (sp != null) {
            sp.edit().putInt(key, value).commit();
        }
    }
}

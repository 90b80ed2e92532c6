package com.dalsalia.huyusdk.sharedpreference;

import android.content.SharedPreferences;

/**
 * The direct ads (a JSON list of ZhiKe) that came with a slot's config, keyed by mid.
 */
public class ZhiKeAdPreferenceHelper {

    private static final String NAME = "hys_zhike_ad";

    /**
     * The stored JSON of the mid, or null when there is none.
     */
    public static String getAD(String mid) {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        return sp == null ? null : sp.getString(String.valueOf(mid), null);
    }

    public static void setAD(String mid, String json) {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        if (sp != null) {
            sp.edit().putString(String.valueOf(mid), json).commit();
        }
    }
}

package com.dalsalia.huyusdk.sharedpreference;

import android.content.SharedPreferences;

/**
 * The ad module switch SwitchConfigService fetches; 1 is on, and it is on until told otherwise.
 */
public class SwitchConfigPreferenceHelper {

    private static final String NAME = "hys_switch_config";
    private static final String KEY = "open";

    public static void setSwitch(int open) {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        if (sp != null) {
            sp.edit().putInt(KEY, open).commit();
        }
    }

    public static int getSwitch() {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        return sp == null ? 1 : sp.getInt(KEY, 1);
    }
}

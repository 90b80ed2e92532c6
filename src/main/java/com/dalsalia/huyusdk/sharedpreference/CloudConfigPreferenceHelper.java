package com.dalsalia.huyusdk.sharedpreference;

import android.content.SharedPreferences;

/**
 * The last cloud config (CloudControllerConfig as JSON), which CloudController applies at start.
 */
public class CloudConfigPreferenceHelper {

    private static final String NAME = "hys_cloud_config";
    private static final String KEY = "cloud_controller_config";

    /**
     * The stored JSON, or null when there is none.
     */
    public static String getCloudControllerConfig() {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        return sp == null ? null : sp.getString(KEY, null);
    }

    public static void setCloudControllerConfig(String config) {
        SharedPreferences sp = PreferencesContentResolver.getSharedPreferences(NAME);
        if (sp != null) {
            sp.edit().putString(KEY, config).commit();
        }
    }
}

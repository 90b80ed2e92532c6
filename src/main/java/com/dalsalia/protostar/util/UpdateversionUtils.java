package com.dalsalia.protostar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed version of this app, from the package manager.
 */
public class UpdateversionUtils {

    private UpdateversionUtils() {
    }

    /**
     * The version name, e.g. "2.24.1", or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

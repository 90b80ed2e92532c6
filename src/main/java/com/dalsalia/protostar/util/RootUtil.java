package com.dalsalia.protostar.util;

import android.os.Build;

import java.io.File;

/**
 * Root detection by the usual signs: test-keys builds and an su binary in a system path.
 */
public class RootUtil {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"
    };

    private RootUtil() {
    }

    public static boolean isDeviceRooted() {
        return checkBuildTags() || checkSuPaths();
    }

    private static boolean checkBuildTags() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean checkSuPaths() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

package com.dalsalia.huyusdk.base.util;

import android.util.Log;

/**
 * The SDK's log. The waterfalls also check isLogOn before reporting some failures, so it stays on
 * unless switched off.
 */
public class LogUtil {

    private static final String TAG = "huyusdk";

    private static volatile boolean sLogOn = true;

    public static boolean isLogOn() {
        return sLogOn;
    }

    /**
     * @param tag a class, an object (its class names the line) or null
     */
    public static void d(Object tag, String msg) {
        if (!sLogOn) {
            return;
        }
        Log.d(TAG, tagName(tag) + msg);
    }

    public static void e(String msg) {
        if (!sLogOn) {
            return;
        }
        Log.e(TAG, String.valueOf(msg));
    }

    private static String tagName(Object tag) {
        if (tag == null) {
            return "";
        }
        Class<?> clazz = tag instanceof Class ? (Class<?>) tag : tag.getClass();
        return clazz.getSimpleName() + ": ";
    }
}

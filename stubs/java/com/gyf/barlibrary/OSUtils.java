// Stands in for com.gyf.barlibrary.OSUtils (ImmersionBar library, not served by any registry).
// Working replacement: tells MIUI from the system property ro.miui.ui.version.name, which MIUI
// sets.
package com.gyf.barlibrary;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class OSUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private OSUtils() {
    }

    /** True on Xiaomi's MIUI. */
    public static boolean isMIUI() {
        String version = getSystemProperty(KEY_MIUI_VERSION_NAME);
        return version != null && !version.isEmpty();
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties, or the getprop
     * command where that is not reachable; "" when unset.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value != null ? value.toString() : "";
        } catch (Throwable ignored) {
            // fall through to getprop
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"getprop", key});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line = reader.readLine();
                return line != null ? line.trim() : "";
            } finally {
                reader.close();
            }
        } catch (Throwable e) {
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}

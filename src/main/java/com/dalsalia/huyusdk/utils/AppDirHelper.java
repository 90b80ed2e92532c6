package com.dalsalia.huyusdk.utils;

import android.content.Context;

import com.dalsalia.huyusdk.sharedpreference.PreferencesContentResolver;

import java.io.File;

/**
 * The SDK's directories: hys/ under the app's external files directory (its internal one when
 * there is no external storage), with download/, video/ and debug/ below. Each getter creates its
 * directory. Before any context is known they lie under java.io.tmpdir.
 */
public class AppDirHelper {

    private static final String ROOT = "hys";

    public static String getRootDirectory() {
        File base = null;
        Context context = PreferencesContentResolver.getContext();
        if (context != null) {
            try {
                base = context.getExternalFilesDir(null);
            } catch (Exception ignored) {
            }
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        return dir(new File(base, ROOT));
    }

    /**
     * Where downloads (videos before they go into the cache, apps) are written.
     */
    public static String getDownloadDirectory() {
        return dir(new File(getRootDirectory(), "download"));
    }

    /**
     * The video cache (the loaders' DiskLruCache).
     */
    public static String getVideoDirectory() {
        return dir(new File(getRootDirectory(), "video"));
    }

    /**
     * Where DebugUtils exports preferences and files.
     */
    public static String getDebugDirectory() {
        return dir(new File(getRootDirectory(), "debug"));
    }

    /**
     * Debugging is on when a debug/ directory was put under the root by hand. Asking does not
     * create it.
     */
    public static boolean isDebugOpen() {
        return new File(getRootDirectory(), "debug").isDirectory();
    }

    private static String dir(File dir) {
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

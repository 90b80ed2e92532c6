/*
 * Finds a disk-cache location and sizes it. createDefaultCacheDir returns a fixed-name subfolder
 * of the app's cache directory and creates it if it is missing. calculateDiskCacheSize works from
 * the total capacity of the volume that holds a folder, and clamps the result to between 5 MiB and
 * 50 MiB.
 */
package com.dalsalia.huyusdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class Utils {

     private static final String PICASSO_CACHE = "picasso-cache";
     private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
     private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;

    public static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), PICASSO_CACHE);
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }
        return cache;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static long calculateDiskCacheSize(File dir) {
        // Starting at the minimum means that if StatFs throws IllegalArgumentException, the result
        // stays at 5 MiB.
        long size = MIN_DISK_CACHE_SIZE;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Target 2% of the total space.
            long available = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                    ? ((long) statFs.getBlockCount() * statFs.getBlockSize())
                    : (statFs.getBlockCountLong() * statFs.getBlockSizeLong());
            // Block count times block size gives total space, not free space. Example: a 32 GiB
            // volume gives about 687 MB here, which the clamp cuts to 50 MiB. A 100 MB volume
            // gives 2 MB, which is raised to 5 MiB.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }

        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

}

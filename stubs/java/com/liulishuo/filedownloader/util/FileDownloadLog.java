// Stands in for FileDownloader's FileDownloadLog: a working replacement. With NEED_LOG set, the
// download tasks log each step to logcat.
package com.liulishuo.filedownloader.util;

import android.util.Log;

public class FileDownloadLog {
    public static boolean NEED_LOG = false;

    private static final String TAG = "FileDownloader";

    public static void d(String message) {
        if (NEED_LOG) {
            Log.d(TAG, message);
        }
    }
}

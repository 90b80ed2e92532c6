package com.dalsalia.protostar.util;

import android.util.Log;

/**
 * Thin logcat wrapper. The one-argument forms log under the tag "protostar"; the others join
 * every message part with String.valueOf, so a Throwable part prints its toString only. Nothing
 * here is uploaded: Logger does that.
 */
public class L {

    private static final String TAG = "protostar";

    private L() {
    }

    public static void v(String tag, Object... msgs) {
        Log.v(tag, join(msgs));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    /**
     * Parts are joined without separators, e.g. ("begin:", 12) gives "begin:12".
     */
    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg);
        }
        return sb.toString();
    }
}

// Plain stand-in for com.iflytek.voiceads.utils.Logger2: writes to android.util.Log.
package com.iflytek.voiceads.utils;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}

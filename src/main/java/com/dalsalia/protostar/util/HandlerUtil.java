package com.dalsalia.protostar.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread Handler shared by the screens for delayed work. unInit drops every pending
 * callback and message; the next getHandler makes a new one.
 */
public class HandlerUtil {

    private static Handler sHandler;

    private HandlerUtil() {
    }

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static synchronized void unInit() {
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
    }
}

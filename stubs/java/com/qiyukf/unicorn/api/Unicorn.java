// Plain stand-in for com.qiyukf.unicorn.api.Unicorn, the customer service SDK. No service is
// reachable here: every call succeeds and does nothing, no screen opens, and the unread count is
// always 0 (so no UnreadCountChangeListener is ever called).
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    private static final String TAG = "Unicorn";

    private static volatile boolean sInited;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sInited = true;
        return true;
    }

    /** True once init has run. */
    public static boolean isServiceAvailable() {
        return sInited;
    }

    public static int getUnreadCount() {
        return 0;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.d(TAG, "openServiceActivity (stand-in): no customer service screen, title=" + title);
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static void clearCache() {
    }

    public static void logout() {
    }
}

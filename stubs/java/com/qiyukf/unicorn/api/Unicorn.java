// Plain stand-in for com.qiyukf.unicorn.api.Unicorn, the customer service SDK. No service is
// reachable here: every call succeeds and does nothing, no screen opens, and the unread count is
// always 0 (so no UnreadCountChangeListener is ever called). The last user info set and the last
// open asked for (context, source) are kept, readable through userInfo / openedFrom / openedSource.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    private static final String TAG = "Unicorn";

    private static volatile boolean sInited;
    private static volatile YSFUserInfo sUserInfo;
    private static volatile Context sOpenedFrom;
    private static volatile ConsultSource sOpenedSource;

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
        sUserInfo = userInfo;
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.d(TAG, "openServiceActivity (stand-in): no customer service screen, title=" + title);
        sOpenedFrom = context;
        sOpenedSource = source;
    }

    /** The user info last set, or null. */
    public static YSFUserInfo userInfo() {
        return sUserInfo;
    }

    /** The context of the last openServiceActivity, or null. */
    public static Context openedFrom() {
        return sOpenedFrom;
    }

    /** The source of the last openServiceActivity, or null. */
    public static ConsultSource openedSource() {
        return sOpenedSource;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static void clearCache() {
    }

    public static void logout() {
    }
}

// Plain stand-in for com.umeng.commonsdk.UMConfigure, the analytics/push SDK's common set-up.
// No Umeng service is reachable here: init sets nothing up and only logs (when logging is on).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;

    private UMConfigure() {
    }

    /**
     * Nothing is set up: with logging enabled the key and channel are logged. Nothing is sent, and
     * the secret is never logged.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (sLogEnabled) {
            Log.d(TAG, "init (stand-in) appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}

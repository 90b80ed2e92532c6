// Plain stand-in for com.boh.mainsdk.MainSDK, a third-party SDK the app starts when its server
// switch says so. Nothing of it runs here: init returns INIT_FAILED.
package com.boh.mainsdk;

import android.content.Context;

public class MainSDK {
    /** The SDK is not present. */
    public static final int INIT_FAILED = -1;

    private MainSDK() {
    }

    public static int init(Context context, String channelId, String key) {
        return INIT_FAILED;
    }
}

package com.dalsalia.sdk.toutiaosdk;

import android.content.Context;
import android.util.Log;

/**
 * Reports install and register events to the TouTiao (Ocean Engine) attribution SDK. That SDK is
 * not part of this build, so this stand-in only remembers that it was initialised and logs the
 * events it would send.
 */
public abstract class TouTiaoSDKInterface {

    private static final String TAG = "TouTiaoSDKInterface";

    private static boolean sInited = false;

    /**
     * Safe to call on every login; only the first call initialises.
     */
    public static void TouTiaoSDKInit(Context context) {
        if (sInited) {
            return;
        }
        sInited = true;
        Log.d(TAG, "init");
    }

    /**
     * One register event: method is the way the user signed up (e.g. "weixin"), success whether it
     * worked.
     */
    public static void touTiaoRegister(String method, boolean success) {
        Log.d(TAG, "register method=" + method + " success=" + success + " inited=" + sInited);
    }
}

/*
 * Initialises the iFlytek ad SDK on the first call only, remembered in a static flag; each loader
 * calls it before making a request.
 */
package com.dalsalia.huyusdk.xunfei;

import android.content.Context;

import com.iflytek.voiceads.IFLYAdSDK;

public class XunfeiManager {
    private static boolean isInit = false;

    public static void isXunFeiInit(Context context) {
        if (!isInit) {
            IFLYAdSDK.init(context);
            isInit = true;
        }
    }
}

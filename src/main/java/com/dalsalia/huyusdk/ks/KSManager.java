/*
 * Initialises KsAdSDK with the given app id and app name, notification and debug switched on, then
 * sets a static flag that callers check so they initialise only once.
 */
package com.dalsalia.huyusdk.ks;

import android.content.Context;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;

public class KSManager {

    public static boolean isKuaiShouInit;

    public static void initSDK(Context context, String apiID, String appName) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(apiID)
                .appName(appName)
                .showNotification(true)
                .debug(true)
                .build());
        isKuaiShouInit = true;
    }
}

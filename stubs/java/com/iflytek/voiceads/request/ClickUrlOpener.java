// Plain stand-in for com.iflytek.voiceads.request.ClickUrlOpener: opens nothing (no ad is ever
// loaded here, so no ad click reaches it); it only logs the URL.
package com.iflytek.voiceads.request;

import android.content.Context;

import com.iflytek.voiceads.param.AdParam;
import com.iflytek.voiceads.utils.Logger2;

public final class ClickUrlOpener {

    private ClickUrlOpener() {
    }

    public static void open(Context context, String url, AdParam param, String sid, int landingOption,
                            String monitorUrls, String extInfo) {
        Logger2.info("IFLY_AD_SDK", "stand-in: click url not opened: " + url);
    }
}

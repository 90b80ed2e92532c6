// Plain stand-in for com.iflytek.voiceads.download.DownloadManager2: starts no download (the ad
// SDK is not in this build); start only logs the request.
package com.iflytek.voiceads.download;

import android.content.Context;

import com.iflytek.voiceads.e.AdResponse;
import com.iflytek.voiceads.listener.AdListener;
import com.iflytek.voiceads.utils.Logger2;

public final class DownloadManager2 {
    private static DownloadManager2 instance;

    private AdListener listener;
    private boolean alertText;

    private DownloadManager2() {
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAlertText(boolean alertText) {
        this.alertText = alertText;
    }

    public void start(Context context, AdResponse.AdInfo adInfo) {
        Logger2.info("IFLY_AD_SDK", "stand-in: no download started for "
                + (adInfo == null ? null : adInfo.landingUrl));
    }
}

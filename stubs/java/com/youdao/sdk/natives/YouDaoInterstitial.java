// Plain stand-in for com.youdao.sdk.natives.YouDaoInterstitial: load answers the listener's
// onInterstitialFailed (NativeErrorCode.NO_AD), posted to the main looper; it is never ready and
// show does nothing. The ad SDK is not in this build.
package com.youdao.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YouDaoInterstitial {
    private InterstitialAdListener listener;
    private boolean splash;
    private boolean showCloseButton;
    private boolean showSkipButton;
    private boolean showStatusBar;

    public YouDaoInterstitial(Context context, String placementId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setShowSkipButton(boolean showSkipButton) {
        this.showSkipButton = showSkipButton;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public void load(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read when the answer runs: after destroy() nothing is reported.
                InterstitialAdListener current = listener;
                if (current != null) {
                    current.onInterstitialFailed(YouDaoInterstitial.this, NativeErrorCode.NO_AD);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}

// Plain stand-in for com.iflytek.voiceads.listener.IFLYSplashListener: the splash callbacks the
// app implements. The stand-in IFLYSplashAd only ever calls onAdFailed.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;

public interface IFLYSplashListener {
    void onAdLoaded();

    void onAdFailed(AdError error);

    void onAdExposure();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    void onConfirm();

    void onCancel();
}

// Plain stand-in for com.iflytek.voiceads.listener.IFLYAdListener: the banner callbacks the app
// implements. The stand-in IFLYBannerAd only ever calls onAdFailed.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;

public interface IFLYAdListener {
    void onAdReceive();

    void onAdFailed(AdError error);

    void onAdClick();

    void onAdClose();

    void onAdExposure();

    void onConfirm();

    void onCancel();
}

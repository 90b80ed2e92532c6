// Plain stand-in for com.iflytek.voiceads.listener.IFLYNativeListener: the native ad callbacks the
// app implements. The stand-in IFLYNativeAd only ever calls onAdFailed.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;

public interface IFLYNativeListener {
    void onAdLoaded(NativeDataRef data);

    void onAdFailed(AdError error);

    void onConfirm();

    void onCancel();
}

// Plain stand-in for com.iflytek.voiceads.IFLYNativeAd: loadAd answers the listener's onAdFailed
// (AdError.NO_FILL), posted to the main looper. The ad SDK is not in this build.
package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYNativeListener;

import java.util.HashMap;
import java.util.Map;

public class IFLYNativeAd {
    private final Map<String, Object> parameters = new HashMap<>();
    private final IFLYNativeListener listener;

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(AdError.NO_FILL));
            }
        });
    }
}

// Plain stand-in for com.iflytek.voiceads.IFLYSplashAd: loadAd answers the listener's onAdFailed
// (AdError.NO_FILL), posted to the main looper; showAd with nothing loaded does nothing. The ad
// SDK is not in this build.
package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYSplashListener;

import java.util.HashMap;
import java.util.Map;

public class IFLYSplashAd {
    private final Map<String, Object> parameters = new HashMap<>();
    private final IFLYSplashListener listener;

    public IFLYSplashAd(Context context, String adUnitId, IFLYSplashListener listener) {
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

    public void showAd(ViewGroup container) {
    }
}

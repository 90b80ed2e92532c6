// Plain stand-in for com.iflytek.voiceads.IFLYBannerAd: an empty FrameLayout. loadAd answers the
// listener's onAdFailed (AdError.NO_FILL), posted to the main looper; showAd with nothing loaded
// does nothing. The ad SDK is not in this build.
package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYAdListener;

import java.util.HashMap;
import java.util.Map;

public class IFLYBannerAd extends FrameLayout {
    private final Map<String, Object> parameters = new HashMap<>();
    private IFLYAdListener listener;

    public IFLYBannerAd(Context context) {
        super(context);
    }

    public IFLYBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static IFLYBannerAd createBannerAd(Context context, String adUnitId) {
        return new IFLYBannerAd(context);
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd(IFLYAdListener adListener) {
        this.listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read when the answer runs: after destroy() nothing is reported.
                IFLYAdListener current = listener;
                if (current != null) {
                    current.onAdFailed(new AdError(AdError.NO_FILL));
                }
            }
        });
    }

    public void showAd() {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

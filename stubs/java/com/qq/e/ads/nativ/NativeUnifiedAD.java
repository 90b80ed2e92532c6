// Plain stand-in for com.qq.e.ads.nativ.NativeUnifiedAD: loadData answers the listener's onNoAD
// ("no ad"), posted to the main looper; the ad SDK is not in this build.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    private static final int NO_AD_CODE = 204;
    private static final String NO_AD_MESSAGE = "no ad (stand-in: the ad SDK is not in this build)";

    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        });
    }
}

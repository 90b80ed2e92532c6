// Plain stand-in for com.iflytek.voiceads.request.AdRequester: sends no request (the ad SDK is not
// in this build) and answers the listener's onError(AdError.NO_FILL), posted to the main looper.
package com.iflytek.voiceads.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.RequestListener;
import com.iflytek.voiceads.param.AdParam;

public final class AdRequester {

    private AdRequester() {
    }

    public static void request(Context context, AdParam param, final RequestListener listener) throws AdError {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(AdError.NO_FILL);
            }
        });
    }
}

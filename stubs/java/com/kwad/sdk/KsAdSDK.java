// Plain stand-in for com.kwad.sdk.KsAdSDK: init succeeds and does nothing; the request manager
// answers every request with onError ("no ad"), posted to the main looper. The ad SDK is not in
// this build, so no ad is ever filled.
package com.kwad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.protocol.model.AdScene;

public final class KsAdSDK {
    private static final int NO_AD_CODE = 204;
    private static final String NO_AD_MESSAGE = "no ad (stand-in: the ad SDK is not in this build)";
    private static final IAdRequestManager MANAGER = new NoAdRequestManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
    }

    public static IAdRequestManager getAdManager() {
        return MANAGER;
    }

    private static final class NoAdRequestManager implements IAdRequestManager {

        @Override
        public void loadNativeAd(AdScene scene, final NativeAdListener listener) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdScene scene, final RewardVideoAdListener listener) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }
    }
}

// Plain stand-in for com.sigmob.windad.rewardedVideo.WindRewardedVideoAd: loadAd answers the
// listener's onVideoAdLoadError ("no ad"), posted to the main looper; nothing is ever ready, and
// show does nothing. The ad SDK is not in this build.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;

public final class WindRewardedVideoAd {
    private static final int NO_AD_CODE = 204;
    private static final String NO_AD_MESSAGE = "no ad (stand-in: the ad SDK is not in this build)";
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();

    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read when the answer runs: a listener cleared in the meantime hears nothing.
                WindRewardedVideoAdListener current = listener;
                if (current != null) {
                    String placementId = request == null ? null : request.getPlacementId();
                    current.onVideoAdLoadError(new WindAdError(NO_AD_CODE, NO_AD_MESSAGE), placementId);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return false;
    }

    public void show(Activity activity, WindAdRequest request) {
    }
}

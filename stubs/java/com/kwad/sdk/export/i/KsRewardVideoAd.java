// Plain stand-in for com.kwad.sdk.export.i.KsRewardVideoAd: the reward video interface and its
// listener. No instance is ever handed out, since every request answers "no ad".
package com.kwad.sdk.export.i;

import android.app.Activity;

public interface KsRewardVideoAd {
    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    /**
     * The app passes null for the play settings.
     */
    void showRewardVideoAd(Activity activity, Object playConfig);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}

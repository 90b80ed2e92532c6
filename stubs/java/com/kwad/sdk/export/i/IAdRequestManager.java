// Plain stand-in for com.kwad.sdk.export.i.IAdRequestManager: the request interface and its
// listeners. KsAdSDK.getAdManager answers every request with onError ("no ad").
package com.kwad.sdk.export.i;

import android.support.annotation.Nullable;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {

    void loadNativeAd(AdScene scene, NativeAdListener listener);

    void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener);

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(@Nullable List<KsNativeAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads);
    }
}

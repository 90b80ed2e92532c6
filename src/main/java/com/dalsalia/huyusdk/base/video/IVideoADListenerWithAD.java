package com.dalsalia.huyusdk.base.video;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a video loader and its ad report, naming the ad so stats can be taken from its extras.
 */
public interface IVideoADListenerWithAD extends IADListener {
    void onADLoaded(IVideoAD videoAD);

    void onADCached();

    void onAdShow(IAD iad);

    void onAdVideoBarClick(IAD iad);

    void onAdClose();

    void onVideoComplete(IAD iad);

    void onRewardVerify(IAD iad, boolean rewardVerify, int rewardAmount, String rewardName);

    @Override
    void onNoAD(ADError error);
}

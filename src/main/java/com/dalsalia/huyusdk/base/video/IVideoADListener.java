package com.dalsalia.huyusdk.base.video;

import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a caller of VideoAD hears. onADLoaded is for online slots (play at once); onADCached is
 * for preloaded ones (play later through VideoAD.showVideoAD).
 */
public interface IVideoADListener extends IADListener {
    void onADLoaded(IVideoAD videoAD);

    void onADCached();

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    @Override
    void onNoAD(ADError error);
}

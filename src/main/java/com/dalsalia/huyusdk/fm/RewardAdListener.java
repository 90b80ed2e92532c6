/*
 * Callback set for reward video playback events; it extends Serializable, so implementations can
 * be stored as serializable extras.
 */
package com.dalsalia.huyusdk.fm;

import java.io.Serializable;

public interface RewardAdListener extends Serializable {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkipperdVideo() ;

    void onVideoError() ;

    //广告验证结果回调
    public void onRewardVerify(boolean b, int i, String s) ;
}

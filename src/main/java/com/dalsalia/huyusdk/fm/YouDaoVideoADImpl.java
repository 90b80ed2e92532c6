/*
 * Adapts an ApiRewardVideoAD to the IVideoAD interface. showVideoAD stores the ad's click link in
 * WebViewHolder keyed by this wrapper and then shows the ad, while setVideoADListener installs a
 * bridge that turns RewardAdListener events into IVideoADListenerWithAD calls carrying this
 * wrapper. The lifecycle hooks do nothing, and back presses are never consumed.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;

public class YouDaoVideoADImpl extends BaseAD implements IVideoAD {
    private ApiRewardVideoAD youDaoRewardVideoAD;

    public YouDaoVideoADImpl(ApiRewardVideoAD youDaoRewardVideoAD) {
        this.youDaoRewardVideoAD = youDaoRewardVideoAD;
    }

    @Override
    @MainThread
    public void showVideoAD(Activity activity) {
        try {
            // Any exception here is ignored, so a failed registration does not stop the call to
            // showAD.
            WebViewHolder.sHolder.put(this,youDaoRewardVideoAD.apiResult.clickLink);
        } catch (Exception e) {
        }
        youDaoRewardVideoAD.showAD(activity);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the caller.
        return false;
    }

    @Override
    public void setVideoADListener(final IVideoADListenerWithAD videoADListener) {
        // Every forwarding method checks for null, so a null listener is allowed; skip and error
        // events are dropped, and onAdClose passes no ad.
        RewardAdListener rewardAdListener = new RewardAdListener() {
            @Override
            public void onAdShow() {
                if (videoADListener != null) {
                    videoADListener.onAdShow(YouDaoVideoADImpl.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(YouDaoVideoADImpl.this);
                }
            }

            @Override
            public void onAdClose() {
                if (videoADListener != null) {
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (videoADListener != null) {
                    videoADListener.onVideoComplete(YouDaoVideoADImpl.this);
                }
            }

            @Override
            public void onSkipperdVideo() {

            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean verified, int reward,
                                       String goodsName) {
                if (videoADListener != null) {
                    videoADListener.onRewardVerify(YouDaoVideoADImpl.this, verified, reward, goodsName);
                }
            }
        };
        // Events reach videoADListener only after this bridge is installed on the wrapped ad.
        youDaoRewardVideoAD.setRewardAdListener(rewardAdListener);
    }

    @Override
    public void setShowDownLoadBar(boolean b) {
    }
}

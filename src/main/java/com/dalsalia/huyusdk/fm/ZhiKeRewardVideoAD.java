package com.dalsalia.huyusdk.fm;

import android.app.Activity;

import com.dalsalia.huyusdk.activity.FmMediaPlayerActivity;
import com.dalsalia.huyusdk.activity.LandingFmMediaPlayerActivity;
import com.dalsalia.huyusdk.bean.ApiResult;
import com.dalsalia.huyusdk.bean.ZhiKeResult;
import com.dalsalia.huyusdk.zhike.ZhikeUtils;

/**
 * A direct-ad rewarded video, played by FmMediaPlayerActivity. The direct-ad server also hears of
 * its show (2) and first click (3).
 */
public class ZhiKeRewardVideoAD {

    public ZhiKeResult zhiKeResult;

    /**
     * Static, like ApiRewardVideoAD's: the player reads it, and the last one set applies.
     */
    public static RewardAdListener rewardAdListener;
    /**
     * While true, showAD does nothing; the player clears it when it closes.
     */
    public static boolean isVideoShowing;

    public void showAD(Activity activity) {
        if (isVideoShowing || zhiKeResult == null) {
            return;
        }
        ApiResult apiResult = new ApiResult();
        apiResult.title = zhiKeResult.getTitle();
        apiResult.desc = zhiKeResult.getText();
        apiResult.icon = zhiKeResult.getIconUrl();
        apiResult.clickLink = zhiKeResult.getClkUrl();
        apiResult.video = new ApiResult.Video();
        apiResult.video.url = zhiKeResult.getVideoUrl();
        if (apiResult.isPortrait()) {
            FmMediaPlayerActivity.showActivity(activity, apiResult, FmMediaPlayerActivity.SOURCE_ZHIKE);
        } else {
            LandingFmMediaPlayerActivity.showActivity(activity, apiResult, FmMediaPlayerActivity.SOURCE_ZHIKE);
        }
        isVideoShowing = true;
    }

    public void setRewardAdListener(final RewardAdListener listener) {
        rewardAdListener = new RewardAdListener() {
            private boolean clicked;

            @Override
            public void onAdShow() {
                if (zhiKeResult != null) {
                    ZhikeUtils.zhikeStatRequest(2, zhiKeResult.getZhiKeRequest(), zhiKeResult, 1, "");
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (!clicked && zhiKeResult != null) {
                    clicked = true;
                    ZhikeUtils.zhikeStatRequest(3, zhiKeResult.getZhiKeRequest(), zhiKeResult, 1, "");
                }
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onSkipperdVideo() {
                if (listener != null) {
                    listener.onSkipperdVideo();
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    listener.onVideoError();
                }
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s) {
                if (listener != null) {
                    listener.onRewardVerify(b, i, s);
                }
            }
        };
    }
}

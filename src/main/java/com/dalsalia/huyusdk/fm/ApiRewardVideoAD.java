/*
 * Opens a player activity for apiResult: FmMediaPlayerActivity when isPortrait() is true,
 * otherwise LandingFmMediaPlayerActivity. The listener and the showing flag are static, so every
 * instance shares them, and apiResult must be set before showAD.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;

import com.dalsalia.huyusdk.activity.FmMediaPlayerActivity;
import com.dalsalia.huyusdk.activity.LandingFmMediaPlayerActivity;
import com.dalsalia.huyusdk.bean.ApiResult;

public class ApiRewardVideoAD {
    public ApiResult apiResult;

    public static RewardAdListener rewardAdListener;
    public static boolean isVideoShowing;

    public void showAD(Activity context) {
        if (!isVideoShowing) {
            if (apiResult.isPortrait()) {
                FmMediaPlayerActivity.showActivity(context, apiResult);
            } else {
                LandingFmMediaPlayerActivity.showActivity(context, apiResult);
            }
            // Set only after the launch, so while it stays true, later showAD calls from any
            // instance open no second activity.
            isVideoShowing = true;
        }
    }

    public void setRewardAdListener(RewardAdListener rewardAdListener1) {
        rewardAdListener = rewardAdListener1;
    }
}

/*
 * Launches a reward video activity, chosen by whether the result is portrait, and ignores further
 * launches while the static isVideoShowing flag is set. The listener is static, so the latest
 * setter on any instance receives events. newApiResult must be assigned before showAD.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;

import com.dalsalia.huyusdk.activity.ApiMediaPlayerActivity;
import com.dalsalia.huyusdk.activity.LandingApiMediaPlayerActivity;
import com.dalsalia.huyusdk.bean.NewApiResult;

public class NewApiRewardVideoAD {

    public NewApiResult newApiResult;

    public static RewardAdListener rewardAdListener;

    static public boolean isVideoShowing = false;

    public void showAD(Activity activity) {
        if (isVideoShowing){
            return;
        }
        if(newApiResult.isPortrait()) {
            ApiMediaPlayerActivity.showActivity(activity, newApiResult);
        } else {
            LandingApiMediaPlayerActivity.showActivity(activity, newApiResult);
        }
        isVideoShowing = true;
    }

    public void setRewardAdListener(RewardAdListener rewardAdListener){
        NewApiRewardVideoAD.rewardAdListener = rewardAdListener;
    }
}

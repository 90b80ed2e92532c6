/*
 * Adapts a NewApiRewardVideoAD to the SDK's IVideoAD interface. showVideoAD registers the ad's
 * target URL with the WebView holder and then shows the wrapped ad. setVideoADListener installs a
 * RewardAdListener that forwards show, bar-click, close, complete and reward events to the SDK
 * listener, and fires the start and complete tracker URLs. Callbacks and trackers flow only after
 * setVideoADListener has installed this adapter on the wrapped ad.
 */
package com.dalsalia.huyusdk.newApi;

import android.app.Activity;

import com.blankj.utilcode.util.ObjectUtils;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;
import com.dalsalia.huyusdk.fm.NewApiRewardVideoAD;
import com.dalsalia.huyusdk.fm.RewardAdListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApiVideoADImpl extends BaseAD implements IVideoAD {

    /**
     * Wrapped ad; its newApiResult supplies both the target URL and the tracker lists.
     */
    private NewApiRewardVideoAD newApiRewardVideoAD;
    public NewApiVideoADImpl(NewApiRewardVideoAD newApiRewardVideoAD) {
        this.newApiRewardVideoAD = newApiRewardVideoAD;
    }

    @Override
    public void showVideoAD(Activity activity) {
        try {
            // Any exception while reading the target URL (for example, a null newApiResult) is
            // swallowed, so the ad is still shown without a holder entry.
            WebViewHolder.sHolder.put(this, newApiRewardVideoAD.newApiResult.targetUrl);
        }catch (Exception e) {
            // ignore
        }
        newApiRewardVideoAD.showAD(activity);
    }

    @Override
    public void setShowDownLoadBar(boolean b) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns false, so this ad never handles the back press itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setVideoADListener(final IVideoADListenerWithAD videoADListener) {

        // Translates the wrapped ad's events into IVideoADListenerWithAD calls and passes this
        // wrapper as the ad argument.
        RewardAdListener rewardAdListener = new RewardAdListener() {
            @Override
            public void onAdShow() {
                // Start trackers are fired only when an SDK listener was supplied, because the
                // tracker code sits inside this null check.
                if (videoADListener != null) {
                    videoADListener.onAdShow(NewApiVideoADImpl.this);
                    // Each missing level (result, motivational video, player tracker, or an empty
                    // start list) stops quietly after the show callback has already been sent.
                    if (null == newApiRewardVideoAD.newApiResult) {
                        return;
                    }
                    if (null == newApiRewardVideoAD.newApiResult.motivationalVideo) {
                        return;
                    }
                    if (null == newApiRewardVideoAD.newApiResult.motivationalVideo.playerTracker) {
                        return;
                    }
                    if (ObjectUtils.isEmpty(newApiRewardVideoAD.newApiResult.motivationalVideo.playerTracker.start)) {
                        return;
                    }

                    // One async request per start tracker; responses are only printed, and
                    // failures are ignored.
                    for (NewApiResult.Tracker tracker : newApiRewardVideoAD.newApiResult.motivationalVideo.playerTracker.start) {
                        String  url = tracker.url;

                        HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                System.out.println("api_track_start response " + response.body());
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
                    }

                }

            }

            @Override
            public void onAdVideoBarClick() {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(NewApiVideoADImpl.this);
                }
            }

            @Override
            public void onAdClose() {
                if (videoADListener != null) {
                    videoADListener.onAdClose();
                }

            }

            @Override
            public void onSkipperdVideo() {

            }

            // Follows the same pattern as onAdShow: the completion callback goes out first, then
            // the complete trackers are fired if each level of the result is present.
            @Override
            public void onVideoComplete() {
                if (videoADListener != null) {
                    videoADListener.onVideoComplete(NewApiVideoADImpl.this);
                    if (null == newApiRewardVideoAD.newApiResult) {
                        return;
                    }
                    if (null == newApiRewardVideoAD.newApiResult.motivationalVideo) {
                        return;
                    }
                    if (null == newApiRewardVideoAD.newApiResult.motivationalVideo.playerTracker) {
                        return;
                    }
                    if (ObjectUtils.isEmpty(newApiRewardVideoAD.newApiResult.motivationalVideo.playerTracker.complete)) {
                        return;
                    }

                    for (NewApiResult.Tracker tracker : newApiRewardVideoAD.newApiResult.motivationalVideo.playerTracker.complete) {
                        String  url = tracker.url;

                        HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                System.out.println("api_track_complete response " + response.body());
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
                    }

                }

            }

            // Reward verification, amount and name are passed through unchanged.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (videoADListener != null) {
                    videoADListener.onRewardVerify(NewApiVideoADImpl.this, rewardVerify, rewardAmount, rewardName);
                }

            }

            @Override
            public void onVideoError() {

            }

        };

        // Replaces any listener set earlier on the wrapped ad, so only the most recent SDK
        // listener receives events.
        newApiRewardVideoAD.setRewardAdListener( rewardAdListener);
    }
}

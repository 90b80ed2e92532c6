/*
 * Adapts an ApiRewardVideoAD to the IVideoAD interface. Showing first records the ad's click link
 * in WebViewHolder.sHolder under this adapter, then delegates to the wrapped ad.
 * setVideoADListener wraps the caller's listener in a RewardAdListener that forwards show, bar
 * click, close, completion and reward events with this adapter as the source. On show and
 * completion it also sends an asynchronous request to each tracking URL in the result's start or
 * end list. The lifecycle hooks do nothing.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;

import com.blankj.utilcode.util.ObjectUtils;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnewayVideoADImpl extends BaseAD implements IVideoAD {

    private ApiRewardVideoAD onewayRewardVideoAD;

    public OnewayVideoADImpl(ApiRewardVideoAD onewayRewardVideoAD){
        this.onewayRewardVideoAD = onewayRewardVideoAD;
    }

    @Override
    public void showVideoAD(Activity activity) {
        // Any failure while recording the link, such as a null apiResult, is swallowed, so the ad
        // is still shown.
        try {
            WebViewHolder.sHolder.put(this, onewayRewardVideoAD.apiResult.clickLink);
        } catch (Exception e) {
        }
        onewayRewardVideoAD.showAD(activity);
    }

    @Override
    public void setShowDownLoadBar(boolean status) {

    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD videoADListener) {
        RewardAdListener rewardAdListener = new RewardAdListener() {
            @Override
            public void onAdShow() {
                // Tracking requests are sent only when a listener is set, because they sit inside
                // this check.
                if (videoADListener != null) {
                    videoADListener.onAdShow(OnewayVideoADImpl.this);
                    // A missing level of the result, or an empty start list, ends the callback
                    // here, after the listener has already been told.
                    if(onewayRewardVideoAD.apiResult==null) return;
                    if(onewayRewardVideoAD.apiResult.trackingEvents==null) return;
                    if(onewayRewardVideoAD.apiResult.trackingEvents.get==null) return;
                    if(ObjectUtils.isEmpty(onewayRewardVideoAD.apiResult.trackingEvents.get.start))
                        return;
                    for(String url:onewayRewardVideoAD.apiResult.trackingEvents.get.start){
                        // Each request is enqueued, so it runs off this thread and completion
                        // order is not fixed. Responses are only logged, and failures are ignored
                        // without retry.
                        HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                String result = response.body();
                                System.out.println("oneway_track_start response "+result);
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
                    videoADListener.onAdVideoBarClick(OnewayVideoADImpl.this);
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
                    videoADListener.onVideoComplete(OnewayVideoADImpl.this);
                    if(onewayRewardVideoAD.apiResult==null) return;
                    if(onewayRewardVideoAD.apiResult.trackingEvents==null) return;
                    if(onewayRewardVideoAD.apiResult.trackingEvents.get==null) return;
                    if(ObjectUtils.isEmpty(onewayRewardVideoAD.apiResult.trackingEvents.get.end))
                        return;
                    // Completion tracking follows the same null chain as start tracking and sends
                    // one request per end URL.
                    for(String url:onewayRewardVideoAD.apiResult.trackingEvents.get.end){
                        HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                String result = response.body();
                                System.out.println("oneway_track_end response "+result);
                            }
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
                    }
                }
            }

            // Video errors and skips are not passed on to the caller's listener.
            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkipperdVideo() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (videoADListener != null) {
                    videoADListener.onRewardVerify(OnewayVideoADImpl.this, rewardVerify, rewardAmount, rewardName);
                }
            }
        };
        // The caller's listener receives nothing until this call installs the wrapper.
        onewayRewardVideoAD.setRewardAdListener(rewardAdListener);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

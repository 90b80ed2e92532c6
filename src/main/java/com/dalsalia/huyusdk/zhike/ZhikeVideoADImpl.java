/*
 * Adapts a reward video ad to the SDK's video ad interface. showVideoAD records the click URL and
 * then displays the ad. setVideoADListener forwards the video's callbacks with this wrapper
 * attached. isExpired adds a server-side check on top of the base class's expiry, run at most once
 * per minute. The check blocks the caller for up to one second while a background thread posts the
 * ad's ids to the check URL, and the answer is cached in a volatile field shared by both threads.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.bean.ZhikeCheckResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;
import com.dalsalia.huyusdk.fm.RewardAdListener;
import com.dalsalia.huyusdk.fm.ZhiKeRewardVideoAD;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ZhikeVideoADImpl extends BaseAD implements IVideoAD {

    private ZhiKeRewardVideoAD youDaoRewardVideoAD;

    /**
     * Latest server answer on whether the ad may still be shown. It is written by the check thread
     * and read by the caller thread, so it is volatile.
     */
    volatile boolean show = true;

    /**
     * Starts at 0, so the first isExpired call always runs the check.
     */
    long lastTime = 0L;

    public ZhikeVideoADImpl(ZhiKeRewardVideoAD videoAD) {
        this.youDaoRewardVideoAD = videoAD;
    }

    @Override
    public boolean isExpired() {
        // Example: calls at 0 s and 30 s after a check reuse the cached answer; a call at 61 s
        // starts a new check.
        if((System.currentTimeMillis() - lastTime) > 60 * 1000) {
            // The flag is reset to true before the request, so a failed request or one that does
            // not finish in time leaves the ad treated as showable.
            show = true;
            // The time is stored before the request, so a failed check still waits a full minute
            // before the next one.
            lastTime = System.currentTimeMillis();

            try {

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("placementId", youDaoRewardVideoAD.zhiKeResult.getPlacementId());
                jsonObject.addProperty("sourceId", youDaoRewardVideoAD.zhiKeResult.getSourceId());
                jsonObject.addProperty("groupId", youDaoRewardVideoAD.zhiKeResult.getGroupId());

                final CountDownLatch countDownLatch = new CountDownLatch(1);
                final RequestBody body  = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute( new Runnable(){
                    @Override
                    public void run() {
                        try {
                            Response<ZhikeCheckResult> execute = HttpRetrofit.RetrofitHolder.getApiManager().check(youDaoRewardVideoAD.zhiKeResult.checkUrl, body).execute();
                            // The body's data field becomes the cached answer, and an exception
                            // here leaves the value true.
                            show = execute.body().data;
                            System.out.println("jiangbin wait net end "+show);
                            // Counted down on both paths so the waiting caller is released as soon
                            // as the request finishes.
                            countDownLatch.countDown();
                        } catch (Exception e) {
                            e.printStackTrace();
                            countDownLatch.countDown();
                        }


                    }
                });
                // shutdown lets the queued task finish and then lets the one-off executor's thread
                // exit.
                executor.shutdown();

                System.out.println("jiangbin wait begin ");
                try {
                    // The caller waits at most one second. If the request finishes later, its
                    // answer still lands in the field for the next call.
                    countDownLatch.await(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("jiangbin wait end ");

            } catch (Exception e) {

            }
        }

        // The ad is expired only when the server said false and the base class also reports
        // expiry; either a true flag or a base non-expired state keeps it valid.
        if (show || !super.isExpired()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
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

    @Override
    public void setShowDownLoadBar(boolean isShow) {

    }

    @Override
    public void showVideoAD(Activity activity) {
        try {
            // The click URL is registered under this ad object, and any failure is ignored so the
            // ad is still shown.
            WebViewHolder.sHolder.put(this, youDaoRewardVideoAD.zhiKeResult.getClkUrl());
        } catch (Exception e) {
        }
        youDaoRewardVideoAD.showAD(activity);
    }

    @Override
    public void setVideoADListener(final IVideoADListenerWithAD videoADListener) {
        // Each callback is passed on with this wrapper as the ad. A null listener makes every
        // callback do nothing, and video errors and skips are not passed on.
        RewardAdListener rewardAdListener = new RewardAdListener() {

            @Override
            public void onAdShow() {
                if (videoADListener != null) {
                    videoADListener.onAdShow(ZhikeVideoADImpl.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(ZhikeVideoADImpl.this);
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
                    videoADListener.onVideoComplete(ZhikeVideoADImpl.this);
                }
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s) {
                if (videoADListener != null) {
                    videoADListener.onRewardVerify(ZhikeVideoADImpl.this, b, i, s);
                }

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkipperdVideo() {

            }
        };
        youDaoRewardVideoAD.setRewardAdListener(rewardAdListener);
    }

}

/*
 * Requests a Youdao rewarded video for a slot, reports the result to both a loader callback and a
 * video listener, and then forwards impression, play-end, click and close events. Two Youdao
 * listeners work together. The load listener's onSuccess only marks the ad as loaded, while the
 * event listener's onReady builds the wrapper and hands it over. For non-online slots, a
 * main-thread timeout races the load, and the isTimeOut flag makes later failure, error or ready
 * callbacks return silently. A static isLoading flag blocks a new request while one is in flight
 * in any instance.
 */
package com.dalsalia.huyusdk.youdao.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.youdao.util.YouDaoUtils;
import com.youdao.sdk.natives.NativeErrorCode;
import com.youdao.sdk.natives.RequestParameters;
import com.youdao.sdk.video.VideoAd;
import com.youdao.sdk.video.YouDaoVideo;

import java.util.Map;

public class YouDaoVideoADLoader implements IVideoADLoader {

    /**
     * Replaced on each loadVideoAD call, and destroyed on failure, error or close.
     */
    private YouDaoVideo rewardVideoAd = null;//有道广告加载
    /**
     * Static, so it is shared across all instances. While it is true, no new loadAd is issued.
     * onSuccess, onFail, onError and the timeout reset it.
     */
    private static boolean isLoading;//是否正在加载中
    /**
     * Built in onReady and null until then, so impression, click and play-end events are not
     * forwarded before that.
     */
    private YouDaoVideoADImpl youDaoVideoAD = null;
    /**
     * Set in onImpression and never reset within this instance; onPlayEnd grants the reward only
     * after an impression.
     */
    private  boolean isShown = false;
    /**
     * Set by onSuccess and captured by the wrapper in onReady, so the wrapper records whether
     * onSuccess had already arrived.
     */
    private boolean isLoaded = false;
    /**
     * Uses the main looper, so the timeout runs on the UI thread and can be cancelled with
     * removeCallbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the timeout fires. After that, onFail, onError and onReady return without reporting
     * a second outcome.
     */
    private boolean isTimeOut = false;

    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot,
                            final IADLoaderCallback callback,
                            final IVideoADListenerWithAD videoADListener) {
        // Uses the same per-slot key scheme, code id plus sid plus ":lastRequestTime", and is
        // written before the request.
        SpUtils.put(activity, (adSlot.getCodeId() + adSlot.getSid()) + ":lastRequestTime", System.currentTimeMillis());

        final String posId = adSlot.getCodeId();
        adSlot.getAppId();

        YouDaoUtils.isYoudaoSDKInit(activity);//判断有道sdk是否初始化

        // Milliseconds to wait for onReady; the timer is armed only for slots that are not online
        // videos.
        long timeout = adSlot.getPreloadVideoTimeout();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The flag is set first so that late Youdao callbacks return early. Clearing
                // isLoading lets the next loadVideoAD call send a request.
                isTimeOut = true;
                isLoading = false;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };

        // Online-video slots get no timer and depend on Youdao's own ready, failure or error
        // callbacks.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, timeout);
        }


        rewardVideoAd = new YouDaoVideo(posId, adSlot.getGameUserId(), activity,
                new YouDaoVideo.YouDaoVideoListener() {
                    @Override
                    public void onFail(NativeErrorCode nativeErrorCode) {
                        // After a timeout, failure has already been reported, so this failure is
                        // dropped.
                        if (isTimeOut) {
                            return;
                        }
                        mHandler.removeCallbacks(runnable);
                        if (videoADListener != null) {
                            videoADListener.onNoAD(new ADError("" + nativeErrorCode.getCode()));
                        }
                        isLoaded = false;
                        isLoading = false;
                        if (rewardVideoAd != null) {
                            rewardVideoAd.destroy();
                        }
                        if (callback != null) {
                            callback.loadFailed("" + nativeErrorCode.getCode());
                        }
                    }
                    @Override
                    public void onSuccess(VideoAd videoAd) {
                        // Only records state; the ad is delivered in onReady, not here.
                        isLoaded = true;
                        isLoading = false;
                        Log.e("youdao_video","onSuccess");
                    }
                });
        YouDaoVideo.YouDaoVideoEventListener youDaoVideoEventListener =
                new YouDaoVideo.YouDaoVideoEventListener() {
                    @Override
                    public void onReady(VideoAd videoAd) {
                        if (isTimeOut) {
                            return;
                        }
                        // Callbacks of this subtype get an extra onADLoaded notice before the ad
                        // is delivered.
                        if (callback instanceof IVideoADLoaderCallback)
                            ((IVideoADLoaderCallback) callback).onADLoaded();
                        // Online slots pass the wrapper with false and also notify the video
                        // listener. Preloaded slots cancel the timeout and go through loadFinish,
                        // which passes true and does not notify the listener.
                        if (adSlot.isOnlineVideo()) {
                            if (videoADListener != null && rewardVideoAd != null) {
                                youDaoVideoAD = new YouDaoVideoADImpl(rewardVideoAd, isLoaded);
                                callback.loadFinish(youDaoVideoAD, false);
                                videoADListener.onADLoaded(youDaoVideoAD);
                            }
                        } else {
                            mHandler.removeCallbacks(runnable);
                            loadFinish(callback);
                        }

                        SpUtils.put(activity, (adSlot.getCodeId() + adSlot.getSid()) + ":lastRequestTime", System.currentTimeMillis()); //广告返回成功
                    }

                    @Override
                    public void onError(VideoAd videoAd, NativeErrorCode nativeErrorCode) {
                        if (isTimeOut) {
                            return;
                        }
                        mHandler.removeCallbacks(runnable);
                        isLoading = false;
                        if (videoADListener != null) {
                            videoADListener.onNoAD(new ADError("" + nativeErrorCode.getCode()));
                            // The reason passed here is the error code's toString, not the numeric
                            // code used in onFail, and it is sent only when the listener is
                            // non-null.
                            callback.loadFailed(nativeErrorCode.toString());
                        }

                        if (rewardVideoAd != null) {
                            rewardVideoAd.destroy();
                        }
                    }

                    @Override
                    public void onPlayStart(VideoAd videoAd) {
                        Log.e("youdao_video","playStart");
                    }

                    @Override
                    public void onPlayStop(VideoAd videoAd) {
                        Log.e("youdao_video","playStop");
                    }

                    @Override
                    public void onPlayEnd(VideoAd videoAd, String s) {
                        // The reward is reported only after an impression, always with the fixed
                        // values true, 3 and "youdao", followed by completion.
                        if (isShown) {
                            if (videoADListener != null && youDaoVideoAD != null) {
                                videoADListener.onRewardVerify(youDaoVideoAD, true, 3, "youdao");
                                videoADListener.onVideoComplete(youDaoVideoAD);
                            }
                            Log.e("youdao_video","playEnd");
                        }
                    }

                    @Override
                    public void onImpression(VideoAd videoAd) {
                        isShown = true;
                        if (videoADListener != null && youDaoVideoAD != null) {
                            /**
                             * 扩充参数
                             */
                            if (videoAd != null && videoAd.getNativeResponse() != null) {
                                Map<String, Object> extraParamsMap = youDaoVideoAD.getExtra();
                                if (extraParamsMap != null) {
                                    String title = videoAd.getNativeResponse().getTitle();
                                    // The title is split on a full-width colon, so "Game：Play now"
                                    // gives title "Game" and desc "Play now"; without a colon the
                                    // whole text becomes the title and no desc is set.
                                    String[] split = title.split("：");
                                    if (split.length > 0) {
                                        extraParamsMap.put("title", split[0]);
                                        if (split.length > 1) {
                                            extraParamsMap.put("desc", split[1]);
                                        }
                                    }
                                    // The main image URL and the click destination are added, and
                                    // the map is stored back on the wrapper.
                                    extraParamsMap.put("image_url", videoAd.getNativeResponse().getMainImageUrl());

                                    extraParamsMap.put("download_url", videoAd.getNativeResponse().getClickDestinationUrl());
                                    youDaoVideoAD.setExtra(extraParamsMap);
                                }
                            }
                            videoADListener.onAdShow(youDaoVideoAD);
                        }
                        Log.e("youdao_video","impression");
                    }

                    @Override
                    public void onClick(VideoAd videoAd) {
                        if (videoADListener != null && youDaoVideoAD != null) {
                            videoADListener.onAdVideoBarClick(youDaoVideoAD);
                        }
                        Log.e("youdao_video","click");
                    }

                    @Override
                    public void onClosed(VideoAd videoAd) {
                        if (videoADListener != null ) {
                            // The listener hears about the close before the video object is
                            // destroyed.
                            videoADListener.onAdClose();
                        }
                        if (rewardVideoAd != null) {
                            rewardVideoAd.destroy();
                        }
                        Log.e("youdao_video","close");
                    }
                };

        /**
         * Set event listener
         */
        rewardVideoAd.setmYouDaoVideoEventListener(youDaoVideoEventListener);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .location(null) // 传入经纬度
                .build();

        /*
             *  Load ad
             */
        if (!isLoading) {
            // Reached only when no load is in flight in any instance, and isLoading is set right
            // after the request is sent.
            rewardVideoAd.loadAd(requestParameters);
            isLoading = true;
        }
    }

    //结束加载
    private void loadFinish(IADLoaderCallback callback) {
        if (callback != null) {
            if (rewardVideoAd != null) {
                // The wrapper captures isLoaded as it stands now, and it is delivered with true as
                // the second argument.
                youDaoVideoAD = new YouDaoVideoADImpl(rewardVideoAd, isLoaded);
                callback.loadFinish(youDaoVideoAD, true);
            }
        }
    }
}

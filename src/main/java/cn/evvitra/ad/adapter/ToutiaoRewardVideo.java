/*
 * Loads and plays a reward video through TTAdSdk for the slot described by a MulAdData entry, and
 * forwards its events to the base class's videoListener. The constructor copies the app and slot
 * IDs and asks the SDK for any permissions it needs. initEvvitraMulVideoView builds the slot
 * request, reports request tracking and registers the load callbacks; the cache callback sets
 * videoCached, which isReady returns. onShow needs both a loaded ad and that flag, and clears the
 * flag so each cached video is shown once. Callers therefore construct, call
 * initEvvitraMulVideoView, wait for onLoadVideo and then call onShow.
 */
package cn.evvitra.ad.adapter;

import android.app.Activity;

import cn.evvitra.ad.platform.core.BaseEvvitraAd;
import cn.evvitra.ad.platform.core.TrackingHelper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import show.vion.cn.vlion_ad_inter.javabean.MulAdData;

/**
 * 头条
 * 激励视频
 */
public class ToutiaoRewardVideo extends BaseEvvitraAd {
    private final String TAG = ToutiaoRewardVideo.class.getName();

    private boolean downloading;
    /**
     * This is true only between the cache callback and the next show or reload, and it is the sole
     * source of isReady.
     */
    private boolean videoCached = false;
    private TTRewardVideoAd rewardVideoAd;

    public ToutiaoRewardVideo(Activity activity, MulAdData.DataBean evvitraMulAdSlot) {
        this.activity = activity;
        adData = evvitraMulAdSlot;
        // With null adData, appId and slotId keep their base-class values and no permission
        // request is made.
        if (null != adData) {
            //应用 ID
            appId = adData.getAppid();
            //广告位 ID
            slotId = adData.getSlotid();
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity.getApplication());
        }
        // With an empty prefix, the IDs passed to listeners and errors are just the slotId: slot
        // "123" is reported as "123".
        idPrefix = "";
    }

    @Override
    public void initEvvitraMulVideoView() {
        // If either dimension is unset or not positive, the accepted image size falls back to 1080
        // by 1920, a portrait size.
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = 1080;
            imageHeight = 1920;
        }
        // The flag is reset so that an earlier cached video is not reported as ready while the new
        // request is pending.
        videoCached = false;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setOrientation(2)
                .build();
        if (null != adData) {
            // Request tracking is reported before the load starts; response tracking follows only
            // on cache success.
            TrackingHelper.report(null, adData.getReq_tracking());
        }
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                //错误
                ToutiaoRewardVideo.this.reportError(idPrefix + slotId, code, msg);
            }

            @Override
            public void onRewardVideoCached() {
                // The flag is set before onLoadVideo is sent, so a listener that calls isReady or
                // onShow from that callback sees the ad as ready.
                videoCached = true;
                if (null != ToutiaoRewardVideo.this.adData) {
                    TrackingHelper.report(null, ToutiaoRewardVideo.this.adData.getResp_tracking());
                }
                //视频缓存完成
                if (videoListener != null) {
                    videoListener.onLoadVideo(idPrefix + slotId);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Any earlier ad is replaced. Both listeners are attached here, before the ad can
                // be shown, so no show or click event is missed.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (null != adData) {
                            // Impression tracking goes out when the ad is actually shown, not when
                            // it loads.
                            TrackingHelper.report(null, adData.getImp_tracking());
                        }
                        //已成功展示
                        if (videoListener != null) {
                            videoListener.onVideoPlayStart(idPrefix + slotId);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (null != adData) {
                            TrackingHelper.report(null, adData.getClk_tracking());
                        }
                        //已点击
                        if (videoListener != null) {
                            videoListener.onVideoClicked(idPrefix + slotId);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        //已关闭
                        if (videoListener != null) {
                            videoListener.onVideoClosed(idPrefix + slotId);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //播放结束
                        if (videoListener != null) {
                            videoListener.onVideoFinish(idPrefix + slotId);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        //已失败
                        ToutiaoRewardVideo.this.reportError(idPrefix + slotId);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The reward is forwarded only when the SDK verifies it; the amount and
                        // the reward name are not passed on.
                        if (rewardVerify && videoListener != null) {
                            videoListener.onRewardVerify(idPrefix + slotId);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        //可以在此位置添加本地广告类的暂停下载信息
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }

    /**
     * 展示
     */
    @Override
    public void onShow() {
        if (null != rewardVideoAd && videoCached) {
            rewardVideoAd.showRewardVideoAd(activity);
            // The flag is cleared so that a second onShow without a reload reports an error
            // instead of playing again.
            videoCached = false;
        } else {
            // Reached when no ad object has arrived yet or the video is not cached yet.
            reportError(idPrefix + slotId);
        }
    }

    /**
     * 是否有广告可以展示
     */
    @Override
    public boolean isReady() {
        return videoCached;
    }

    @Override
    public void onDestroy() {
        if (null != rewardVideoAd) {
            // After the reference is dropped, onShow reports an error until a new load delivers
            // another ad.
            rewardVideoAd = null;
        }
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

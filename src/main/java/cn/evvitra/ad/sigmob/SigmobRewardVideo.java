/*
 * Loads and plays a reward video through the WindAds SDK for the slot described by a MulAdData
 * entry, and forwards its events to the base class's videoListener. The constructor starts the SDK
 * when an activity, an app ID and an app key are all present, with SDK debugging turned on only
 * for debuggable apps. initEvvitraMulVideoView attaches a listener to the SDK's shared
 * rewarded-video instance, reports request tracking and loads the slot. isReady asks the SDK about
 * the slot, and onShow plays only when that answer is yes. onDestroy detaches the listener.
 */
package cn.evvitra.ad.sigmob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import cn.evvitra.ad.platform.core.BaseEvvitraAd;
import cn.evvitra.ad.platform.core.TrackingHelper;
import cn.evvitra.ad.utils.AppUtil2;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.sigmob.windad.rewardedVideo.WindVideoAdRequest;

import show.vion.cn.vlion_ad_inter.javabean.MulAdData;

/**
 * Sigmob
 * 激励视频
 */
public class SigmobRewardVideo extends BaseEvvitraAd {
    /**
     * Used as idPrefix, so the reported IDs are the bare placement IDs.
     */
    private static final String EMPTY = "";
    private WindRewardedVideoAd rewardedVideoAd;
    private WindAdRequest adRequest;

    @SuppressLint("MissingPermission")
    public SigmobRewardVideo(Activity activity, MulAdData.DataBean evvitraMulAdSlot) {
        this.activity = activity;
        adData = evvitraMulAdSlot;
        if (null != activity && null != adData) {
            //应用 ID
            appId = adData.getAppid();
            //广告位 ID
            slotId = adData.getSlotid();
            //应用 KEY
            String appKey = adData.getAppkey();
            // The SDK is started only when both the app ID and the app key are non-empty.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                WindAds windAds = WindAds.sharedAds();
                windAds.setDebugEnable(AppUtil2.isDebuggable(activity));
                windAds.startWithOptions(activity.getApplication(), new WindAdOptions(appId, appKey));
            }
        }
        idPrefix = EMPTY;
    }

    @Override
    public void initEvvitraMulVideoView() {
        // The SDK's shared instance is used, so the listener set next handles the events for this
        // load; onDestroy removes it again.
        rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        rewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                if (null != SigmobRewardVideo.this.adData) {
                    TrackingHelper.report(null, SigmobRewardVideo.this.adData.getResp_tracking());
                }
                //加载成功
                if (videoListener != null) {
                    // Listener IDs use the placementId supplied by the SDK callback, not the field
                    // slotId.
                    videoListener.onLoadVideo(idPrefix + placementId);
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {

            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                if (null != SigmobRewardVideo.this.adData) {
                    TrackingHelper.report(null, SigmobRewardVideo.this.adData.getImp_tracking());
                }
                //已成功展示
                if (videoListener != null) {
                    videoListener.onVideoPlayStart(idPrefix + placementId);
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                //播放结束
                if (videoListener != null) {
                    videoListener.onVideoFinish(idPrefix + placementId);
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if (null != SigmobRewardVideo.this.adData) {
                    TrackingHelper.report(null, SigmobRewardVideo.this.adData.getClk_tracking());
                }
                //已点击
                if (videoListener != null) {
                    videoListener.onVideoClicked(idPrefix + placementId);
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                //奖励回调
                if (null != windRewardInfo && windRewardInfo.isComplete()) {
                    if (videoListener != null) {
                        videoListener.onRewardVerify(idPrefix + placementId);
                    }
                }
                //已关闭
                if (videoListener != null) {
                    videoListener.onVideoClosed(idPrefix + placementId);
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                //已失败
                SigmobRewardVideo.this.reportError(idPrefix + placementId, windAdError.getErrorCode(), windAdError.toString());
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                //已失败
                SigmobRewardVideo.this.reportError(idPrefix + placementId);
            }
        });
        // The request is kept in a field because onShow must pass the same request to show.
        adRequest = new WindVideoAdRequest(slotId, null, null);
        //请求
        if (null != adData) {
            TrackingHelper.report(null, adData.getReq_tracking());
        }

        rewardedVideoAd.loadAd(adRequest);
    }

    /**
     * 展示
     */
    @Override
    public void onShow() {
        try {
            // When not ready, nothing happens and nothing is reported; only an
            // IllegalArgumentException thrown by show leads to an error report.
            if (isReady() && null != adRequest && null != activity) {
                rewardedVideoAd.show(activity, adRequest);
            }
        } catch (IllegalArgumentException e) {
            reportError(idPrefix + slotId);
        }
    }

    /**
     * 是否有广告可以展示
     */
    @Override
    public boolean isReady() {
        if (null != rewardedVideoAd) {
            // Readiness is decided by the SDK for this slotId; before initEvvitraMulVideoView has
            // run, the instance is null and the result is false.
            return rewardedVideoAd.isReady(slotId);
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        if (null != rewardedVideoAd) {
            // Removing the listener stops SDK callbacks from reaching this object; the shared
            // instance itself stays alive.
            rewardedVideoAd.setWindRewardedVideoAdListener(null);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

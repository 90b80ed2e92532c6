/*
 * Wraps TTAdSdk reward video ads behind RewardAdBase: initEvvitraMulVideoView requests an ad,
 * onShow plays it, and SDK events are forwarded to videoListener tagged with platformPrefix plus
 * codeId. The videoCached flag links these steps. It is cleared at each load, set when the SDK
 * reports the video cached, read by isReady and onShow, and cleared again after showing, so each
 * load allows one showing. onDestroy drops the loader, the loaded ad and the listener.
 */
package cn.evvitra.ad.provider;

import android.app.Activity;

import cn.evvitra.ad.provider.base.RewardAdBase;
import cn.evvitra.ad.utils.AppUtil2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAdapter extends RewardAdBase {
    private final String logTag = RewardVideoAdapter.class.getName();
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set when a download becomes active and cleared on the idle event.
     */
    private boolean downloading;
    private boolean videoCached = false;

    public RewardVideoAdapter(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
        // Asks for any needed permissions once, at construction, before any ad is loaded.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        platformPrefix = "";
    }

    // 初始化广告接口
    @Override
    public void initEvvitraMulVideoView() {
        // Either dimension unset or non-positive replaces both: for example 0 by 500 becomes 1080
        // by 1920, not 1080 by 500.
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = 1080;
            imageHeight = 1920;
        }
        // Cleared so that a flag left from an earlier ad cannot make isReady true while the new
        // request is still pending.
        videoCached = false;
        // A new loader is created on every call, so each load starts from a fresh TTAdNative.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot mADslot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setOrientation(2)
                .build();
        adNative.loadRewardVideoAd(mADslot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Failure passes the SDK code and message on together with the tagged id.
                notifyLoadFailed(platformPrefix + codeId, i, s);
            }

            @Override
            public void onRewardVideoCached() {
                // Readiness comes from the cache event, not the load event. An ad that loads but
                // never caches stays not ready, and onShow then reports a play failure.
                videoCached = true;
                if (videoListener != null) {
                    videoListener.onLoadVideo(platformPrefix + codeId);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Listeners are attached at load time, before caching, so they are already in
                // place when the ad is shown.
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() { //广告展示
                        if (videoListener != null) {
                            videoListener.onVideoPlayStart(platformPrefix + codeId);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() { //广告被点击
                        if (videoListener != null) {
                            videoListener.onVideoClicked(platformPrefix + codeId);
                        }
                    }

                    @Override
                    public void onAdClose() { //广告关闭
                        if (videoListener != null) {
                            videoListener.onVideoClosed(platformPrefix + codeId);
                        }
                    }

                    @Override
                    public void onVideoComplete() { //视频播放完成
                        if (videoListener != null) {
                            videoListener.onVideoFinish(platformPrefix + codeId);
                        }
                    }

                    @Override
                    public void onVideoError() { //广告播放失败
                        notifyPlayFailed(platformPrefix + codeId);
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) { //广告激励成功
                        // The reward is forwarded only when the SDK marks the verification valid;
                        // the amount and name arguments are ignored.
                        if (b && videoListener != null) {
                            videoListener.onRewardVerify(platformPrefix + codeId);
                        }
                    }

                    @Override
                    public void onSkippedVideo() { //广告跳过
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() { //下载类广告事件回调类
                    @Override
                    public void onIdle() { //未开始下载
                        AppUtil2.logLong(logTag, "onIdle");
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) { //下载中
                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) { //下载暂停

                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) { //下载失败

                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) { //下载完成

                    }

                    @Override
                    public void onInstalled(String s, String s1) { //App已安装

                    }
                });
            }
        });
    }

    @Override
    public void onShow() {
        // Needs both a loaded ad and a cached video. Clearing the flag after showing means a
        // second onShow without a new load takes the failure branch.
        if (rewardVideoAd != null && videoCached) {
            rewardVideoAd.showRewardVideoAd(activity);
            videoCached = false;
        } else {
            notifyPlayFailed(platformPrefix + codeId);
        }


    }

    @Override
    public boolean isReady() {
        return videoCached;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * 释放广告对象和回调的引用
     */
    @Override
    public void onDestroy() {
        // After this, onShow takes its failure branch because rewardVideoAd is null, and a new
        // initEvvitraMulVideoView call builds a fresh loader.
        if (adNative != null) {
            adNative = null;
        }
        if (videoListener != null) {
            videoListener = null;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }


}

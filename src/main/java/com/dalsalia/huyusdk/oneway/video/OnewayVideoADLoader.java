/*
 * Loads a Oneway rewarded video ad and relays its lifecycle events to the loader callback and the
 * video listener. loadVideoAD makes sure the Oneway SDK is configured and arms a main-thread
 * timeout for slots that are not online. It then builds an OWRewardedAd whose listener reports
 * readiness, show, click, close, finish and errors, and starts loading. The timeout flag is shared
 * with the listener, so a ready or error event that comes after the timeout is not reported.
 */
package com.dalsalia.huyusdk.oneway.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.oneway.OnewayAdManager;
import com.dalsalia.huyusdk.utils.SpUtils;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewayVideoADLoader implements IVideoADLoader {
    private boolean mIsGetUrl;
    private long videoWaitTime;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the timeout runnable; the ready and error events check it before reporting.
     */
    private boolean isTimeOut = false;
    private OnewayVideoADImpl onewayVideoAD;
    private OWRewardedAd owRewardedAd;

    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback loaderCallback, final IVideoADListenerWithAD videoADListener) {
        // The key is code id plus sid plus ":lastRequestTime"; it is written again when the ad
        // becomes ready.
        SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime",System.currentTimeMillis());

        // 配置AppID
        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();


        videoWaitTime = adSlot.getVideoWaitTime();
        //超时
        long waitTime = adSlot.getPreloadVideoTimeout();
        // Configures the SDK with this slot's appId only on the first call in the process.
        OnewayAdManager.init(activity, appId);

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                loaderCallback.loadFailed("超时");
            }
        };
        // Online slots get no timeout; only the SDK's ready or error events end their load.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, waitTime);
        }
        // 初始化RewardedAd
        owRewardedAd = new OWRewardedAd(activity, codeId, new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.e("gdt 激励视频 onVideoCached ");
                LogUtil.e("gdt 激励视频 onVideoCached loadFinish");
                // The timeout is cancelled before the isTimeOut check, so a ready event that comes
                // late reports nothing and leaves no runnable pending.
                mHandler.removeCallbacks(runnable);
                if (isTimeOut) {
                    return;
                }
                if (loaderCallback instanceof IVideoADLoaderCallback) {
                    ((IVideoADLoaderCallback) loaderCallback).onADLoaded();
                }
                if (loaderCallback != null && owRewardedAd != null) {
                    // onewayVideoAD is created only here, so any show, click or finish event
                    // before readiness passes null to the listener.
                    onewayVideoAD = new OnewayVideoADImpl(owRewardedAd);
                    loaderCallback.loadFinish(onewayVideoAD, true);
                }
                SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime",System.currentTimeMillis());
            }

            @Override
            public void onAdShow(String s) {
//show
                if (videoADListener != null && owRewardedAd != null) {
                    videoADListener.onAdShow(onewayVideoAD);
                }
            }

            @Override
            public void onAdClick(String s) {
//                点击
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(onewayVideoAD);
                }
            }

            @Override
            public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
//                关闭
                if (videoADListener != null) {
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
//                完成
                if (videoADListener != null && owRewardedAd != null) {
                    // The reward is granted only when the close type is COMPLETED, while
                    // onVideoComplete is reported for every finish type.
                    if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                        videoADListener.onRewardVerify(onewayVideoAD, true, 300, "ow");
                    }
                    videoADListener.onVideoComplete(onewayVideoAD);
                }
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                if (isTimeOut) {
                    return;
                }
                if (LogUtil.isLogOn()) {
                    LogUtil.d(OnewayVideoADLoader.this, "腾讯激励视频 load onError " + s);
                }
                // The timeout is cancelled so it does not add a second failure report.
                mHandler.removeCallbacks(runnable);
                videoADListener.onNoAD(new ADError("" + s));
                loaderCallback.loadFailed("" + s);
            }
        });
        //加载广告
        owRewardedAd.loadAd();
    }
}

/*
 * Loads one Kuaishou reward video ad through KsAdSDK and reports the outcome to both the loader
 * callback and the video listener. It first records the request time in SpUtils, starts the SDK if
 * KSManager says it is not yet initialised, and, for slots that are not online video, arms a
 * timeout on the main thread. The codeId is parsed as the numeric id for the AdScene. The timeout
 * runnable and the SDK callbacks share isTimeOUt: once the timeout fires, every later SDK callback
 * returns without reporting, so the caller gets one timeout result instead of a second one.
 */
package com.dalsalia.huyusdk.ks.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.ks.KSManager;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.util.List;

public class KSVideoADLoader implements IVideoADLoader {

    private KsRewardVideoAd mKsRewardVideoAd;
    private KSVideoAdImpl mKSVideoAd;

    private boolean mIsLoaded = false;
    private boolean mIsLoadTimeOut = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isTimeOUt = false;


    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback adLoaderCallback, final IVideoADListenerWithAD videoADLoadeListener) {
        // The key joins codeId, sid and ":lastRequestTime". It is stamped once when the request
        // starts and again when a non-empty list arrives.
        SpUtils.put(activity,adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());

        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();
        String packageName = activity.getPackageName();

        // Initialisation depends only on the static flag, so the SDK starts once, using this
        // activity and the slot's appId.
        if (!KSManager.isKuaiShouInit) {
            KSManager.initSDK(activity, appId, packageName);
        }

        //添加超时限制
        long timeout = adSlot.getPreloadVideoTimeout();
        // The flag lives on this loader instance, so it is reset here. Otherwise a timeout from an
        // earlier call would silence the callbacks of this one.
        isTimeOUt = false;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOUt = true;
                ADError error = new ADError("超时");
                videoADLoadeListener.onNoAD(error);
                adLoaderCallback.loadFailed("超时");
            }
        };

        // Online video slots get no timeout. Their failure is reported only by onError or by an
        // empty list.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, timeout);
        }


        // A null or empty codeId leaves the id at 0. A codeId that is not a number, such as "abc",
        // throws in Long.valueOf; the catch then cancels the timeout and reports the exception
        // message as the failure.
        long userId = 0L;
        if (codeId != null && !codeId.equals("")) {
            try {
                userId = Long.valueOf(codeId);
            } catch (Exception e) {
                if (isTimeOUt) {
                    return;
                }
                mHandler.removeCallbacks(runnable);
                adLoaderCallback.loadFailed(e.getMessage());
                videoADLoadeListener.onNoAD(new ADError(e.getMessage()));
                return;
            }
        }

        mKsRewardVideoAd = null;
        AdScene adScene = new AdScene(userId);
        // Only one ad is requested, and only the first list element is used.
        adScene.adNum = 1;
        KsAdSDK.getAdManager().loadRewardVideoAd(adScene, new IAdRequestManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // An error that arrives after the timeout is dropped.
                if (isTimeOUt) {
                    return;
                }
                mHandler.removeCallbacks(runnable);
                videoADLoadeListener.onNoAD(new ADError(s));
                adLoaderCallback.loadFailed(s);
                LogUtil.e("快手激励视频加载失败:" + s);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (isTimeOUt) {
                    return;
                }
                // A null or empty list ends an online video request at once; otherwise the armed timeout ends it.
                if (list != null && list.size() > 0) {
                    SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());
                    mKsRewardVideoAd = list.get(0);

                    // onADLoaded is sent for any non-empty list, whether or not the slot is online
                    // video.
                    if (adLoaderCallback instanceof IVideoADLoaderCallback) {
                        ((IVideoADLoaderCallback) adLoaderCallback).onADLoaded();
                    }
                    // For a non-online slot, loadFinish is called only if the ad is enabled. If it
                    // is not enabled, the timeout stays armed and later reports "超时".
                    if (!adSlot.isOnlineVideo()) {
                        if (mKsRewardVideoAd.isAdEnable()) {
                            mHandler.removeCallbacks(runnable);
                            mIsLoaded = true;
                            // The listener is attached before the ad reaches loadFinish, so events
                            // during showing are forwarded.
                            mKSVideoAd = new KSVideoAdImpl(mKsRewardVideoAd, activity);
                            mKSVideoAd.setVideoADListener(videoADLoadeListener);
                            adLoaderCallback.loadFinish(mKSVideoAd, true);
                        }
                    }

                    LogUtil.e("快手激励视频加载成功");
                } else if (adSlot.isOnlineVideo()) {
                    videoADLoadeListener.onNoAD(new ADError("无广告"));
                    adLoaderCallback.loadFailed("无广告");
                }
            }
        });
    }
}

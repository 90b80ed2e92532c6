/*
 * Requests one native ad from KsAdSDK for a slot and reports the result to both a listener and a
 * loader callback, with a timeout running on the main thread. The SDK is initialised first if the
 * static flag in KSManager is unset, a timeout Runnable is posted, and the slot's code id is
 * parsed as a numeric scene id. Every result path checks the shared isTimeOut flag: once the
 * timeout has fired, later results are dropped, and before that, the pending Runnable is removed.
 * Only an ad of material type 1 is wrapped in KSNewsFeedADImpl and delivered.
 */
package com.dalsalia.huyusdk.ks.newsfeed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.ks.KSManager;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.util.List;

public class KSNewsFeedADLoader implements INewsFeedADLoader {

    /**
     * Bound to the main looper, so the timeout Runnable runs on the UI thread whichever thread
     * called loadNewsFeedAD.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long waitTime;
    /**
     * Set by the timeout Runnable and read by every result path; as an instance field, it is
     * shared by all loads made through this loader.
     */
    private boolean isTimeOut = false;

    @Override
    public void loadNewsFeedAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final IADLoaderCallback callback, final NewsFeedListenerWithAD listenerWithAD) {

        // The key joins the code id, the sid and ":lastRequestTime", so code id "12" and sid "3"
        // give "123:lastRequestTime"; the same key is written again on success.
        SpUtils.put(activity, adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());

        String mPosId = adSlot.getCodeId();
        String mAppId = adSlot.getAppId();
        String appName = activity.getPackageName();

        if (!KSManager.isKuaiShouInit) {
            KSManager.initSDK(activity, mAppId, appName);
        }
        final Runnable timeoutRun = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                listenerWithAD.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        waitTime = adSlot.getPreloadVideoTimeout();
        mHandler.postDelayed(timeoutRun, waitTime);

        // 广告位id转换为场景id
        long ksInsertSceneId = 0;
        // An empty code id leaves the scene id at 0, while a non-numeric one fails the load at
        // once with the parse error's message.
        if (!TextUtils.isEmpty(mPosId)) {
            try {
                ksInsertSceneId = Long.valueOf(mPosId);
            } catch (Exception e) {
                if(isTimeOut) {
                    return;
                }else{
                    mHandler.removeCallbacks(timeoutRun);
                    listenerWithAD.onNoAD(new ADError(e.getMessage()));
                    callback.loadFailed(e.getMessage());
                }
                return;
            }
        }
        AdScene scene = new AdScene(ksInsertSceneId);
        KsAdSDK.getAdManager().loadNativeAd(scene, new IAdRequestManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                if(isTimeOut) {
                    return;
                }else{
                    mHandler.removeCallbacks(timeoutRun);
                    listenerWithAD.onNoAD(new ADError(i + ":" + s));
                    callback.loadFailed(i + ":" + s);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if(isTimeOut) {
                    return;
                }else{
                    mHandler.removeCallbacks(timeoutRun);
                }
                if (list != null && list.size() != 0) {
                    // Only the first ad in the list is checked and used, and a material type other
                    // than 1 is reported as no data.
                    if (list.get(0).getMaterialType() != 1) {
                        listenerWithAD.onNoAD(new ADError("xl-服务无数据"));
                        callback.loadFailed("xl-服务无数据");
                        return;
                    }

                    SpUtils.put(activity, adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());
                    KsNativeAd ksNativeAd = list.get(0);
                    KSNewsFeedADImpl ksFeedAD = new KSNewsFeedADImpl(ksNativeAd, activity);

                    listenerWithAD.onFeedADLoaded(ksFeedAD);
                    // Success is reported in this order: the listener's onFeedADLoaded, then
                    // onADLoaded for callbacks that implement INewsFeedADLoaderCallback, then
                    // loadFinish with false.
                    if (callback instanceof INewsFeedADLoaderCallback) {
                        INewsFeedADLoaderCallback newsFeedADLoaderCallback = (INewsFeedADLoaderCallback) callback;
                        newsFeedADLoaderCallback.onADLoaded();
                    }
                    callback.loadFinish(ksFeedAD, false);
                } else {
                    listenerWithAD.onNoAD(new ADError("xl-服务无数据"));
                    callback.loadFailed("xl-服务无数据");
                }
            }
        });
    }
}

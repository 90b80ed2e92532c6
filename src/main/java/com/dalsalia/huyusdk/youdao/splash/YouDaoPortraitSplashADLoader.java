/*
 * Loads a Youdao interstitial in splash mode for a portrait slot and shows it as soon as it is
 * ready. Youdao's interstitial callbacks are passed on as load, no-ad, present, click and dismiss
 * events on the splash listener. The request time is stored under a per-slot key before the
 * request and again when an ad arrives. Once the ad is shown, a main-thread timer destroys it
 * after five seconds and reports dismissal, unless the user closed it first.
 */
package com.dalsalia.huyusdk.youdao.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.youdao.util.YouDaoUtils;
import com.youdao.sdk.common.YouDaoAd;
import com.youdao.sdk.natives.InterstitialAdListener;
import com.youdao.sdk.natives.NativeErrorCode;
import com.youdao.sdk.natives.RequestParameters;
import com.youdao.sdk.natives.YouDaoInterstitial;

public class YouDaoPortraitSplashADLoader implements IPortraitSplashADLoader {

    /**
     * Shared by the listener callbacks and the delayed runnable. It is set when loadSplashAD runs
     * and cleared to null only in onInterstitialDismissed.
     */
    private YouDaoInterstitial mYouDaoInterstitial;

    @Override
    public void loadSplashAD(final Activity activity, ViewGroup container, final View skipView,
                             final ADSlot adSlot, final SplashADListenerWithAD splashADListenerWithAD,
                             final IAD iad) {
        // The key joins code id and sid, so code "123" with sid "7" gives "1237:lastRequestTime".
        // It is written before the request, so an attempt is recorded even if it fails.
        SpUtils.put(activity, (adSlot.getCodeId() + adSlot.getSid()) + ":lastRequestTime", System.currentTimeMillis());
        // Start point for the elapsed milliseconds reported on load and logged on failure.
        final long startTime = System.currentTimeMillis();
        adSlot.getAppId();
        final String posId = adSlot.getCodeId();
        LogUtil.e("realSplashADLoader timeout " + (int) adSlot.getTimeout());
        // Runs YoudaoSDK.init once per process before the interstitial is created; the returned
        // flag is not used.
        YouDaoUtils.isYoudaoSDKInit(activity);
        mYouDaoInterstitial = new YouDaoInterstitial(activity, posId, new InterstitialAdListener() {
            //广告请求成功
            @Override
            public void onInterstitialLoaded(YouDaoInterstitial youDaoInterstitial) {
                if (splashADListenerWithAD != null) {
                    // Latency is sent as a string of milliseconds, so a load 850 ms after
                    // startTime gives "850".
                    splashADListenerWithAD.onADLoaded(iad, "" + (System.currentTimeMillis() - startTime));
                }
                // The ad is shown right after loading, but only if the interstitial reports itself
                // ready.
                if (mYouDaoInterstitial.isReady()) {
                    mYouDaoInterstitial.show();
                }
                SpUtils.put(activity, (adSlot.getCodeId() + adSlot.getSid()) + ":lastRequestTime", System.currentTimeMillis()); //广告返回成功就存时间
            }
            //广告请求失败
            @Override
            public void onInterstitialFailed(YouDaoInterstitial youDaoInterstitial, NativeErrorCode nativeErrorCode) {
                if (splashADListenerWithAD != null) {
                    // The numeric Youdao error code becomes the ADError message as a string.
                    splashADListenerWithAD.onNoAD(new ADError("" + nativeErrorCode.getCode()));
                }
                LogUtil.e("onNoAD cost " + (System.currentTimeMillis() - startTime));
            }
            //广告被关闭
            @Override
            public void onInterstitialDismissed(YouDaoInterstitial youDaoInterstitial) {
                if (splashADListenerWithAD != null)
                    splashADListenerWithAD.onADDismissed();
                // Nulling the field after destroy makes the five-second runnable below skip both
                // its destroy and its dismissal report.
                if (mYouDaoInterstitial != null) {
                    mYouDaoInterstitial.destroy();
                    mYouDaoInterstitial = null;
                }
            }
            //广告展示出来了
            @Override
            public void onInterstitialShown(YouDaoInterstitial youDaoInterstitial) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADPresent(iad);
                }

                // The caller's skip view is hidden because the interstitial shows its own skip
                // button, enabled below.
                skipView.setVisibility(View.INVISIBLE);
                // Five seconds after display, the ad is destroyed on the main thread and dismissal
                // is reported, unless onInterstitialDismissed has already cleared the field.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mYouDaoInterstitial != null) {
                            mYouDaoInterstitial.destroy();
                            if(splashADListenerWithAD!= null) {
                                splashADListenerWithAD.onADDismissed();
                            }
                        }
                    }
                }, 5000);
            }
            //广告被点击了
            @Override
            public void onInterstitialClicked(YouDaoInterstitial youDaoInterstitial) {
                if (splashADListenerWithAD != null)
                    splashADListenerWithAD.onADClicked(iad);
            }
            //点击弹窗
            @Override
            public void onConfirmDialogClicked(YouDaoInterstitial youDaoInterstitial) {

            }
            //点击返回
            @Override
            public void onInterstitialBackPressed(YouDaoInterstitial youDaoInterstitial) {

            }
        });
        // The ad is configured as a splash with a skip button and a status bar but no close
        // button, before load is called.
        mYouDaoInterstitial.setSplash(true);
        mYouDaoInterstitial.setShowCloseButton(false);
        mYouDaoInterstitial.setShowSkipButton(true);
        mYouDaoInterstitial.setShowStatusBar(true);


        RequestParameters requestParameters = new RequestParameters.Builder()
                .location(null).build(); //这一项可以添加经纬度
        YouDaoAd.getYouDaoOptions().setSdkBrowserOpenLandpageEnabled(true); //点击将以webview形式打开落地页
        // Starts the request; every result comes back through the listener built above.
        mYouDaoInterstitial.load(requestParameters);
    }
}

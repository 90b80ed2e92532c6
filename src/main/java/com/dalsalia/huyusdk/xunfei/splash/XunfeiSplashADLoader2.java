/*
 * Requests an iFlytek full-screen splash ad and maps its callbacks onto SplashADListenerWithAD.
 * The SDK draws the ad and its own countdown; this class only shows it in the container once it
 * has loaded. Its parameters are all set before loadAd is called.
 */
package com.dalsalia.huyusdk.xunfei.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voiceads.IFLYSplashAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYSplashListener;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.xunfei.XunfeiManager;

public class XunfeiSplashADLoader2 implements IPortraitSplashADLoader {

    IFLYSplashAd mIFLYSplashAd;

    @Override
    public void loadSplashAD(final Activity activity, final ViewGroup container, final View skipContainer, final ADSlot adSlot, final SplashADListenerWithAD splashADListenerWithAD, final IAD iad) {
        // Stamps the request time under codeId + sid + ':lastRequestTime' before any SDK work.
        SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());
        XunfeiManager.isXunFeiInit(activity);
        String codeId = adSlot.getCodeId();
        final long startTime= System.currentTimeMillis();
        mIFLYSplashAd = new IFLYSplashAd(activity, codeId, new IFLYSplashListener() {
            @Override
            public void onAdExposure() {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADPresent(iad);
                }
            }

            // A skip and the end of the countdown both lead to onADDismissed, so the listener
            // cannot tell them apart.
            @Override
            public void onAdSkip() {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADDismissed();
                }
            }

            @Override
            public void onAdClick() {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADClicked(iad);
                }

            }

            @Override
            public void onAdTimeOver() {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADDismissed();

                }
            }

            @Override
            public void onAdLoaded() {
                // The elapsed time is measured from just before the SDK object was created, e.g.
                // 320 ms becomes the string '320'.
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADLoaded(iad,(System.currentTimeMillis()-startTime)+"");
                }
                // The ad is shown in the container only after the load has been reported, and the
                // request time is then overwritten with the success time.
                mIFLYSplashAd.showAd(container);
                SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(AdError adError) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onNoAD(new ADError(adError.getErrorCode()+":"+adError.getErrorDescription()));
                }
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        mIFLYSplashAd.setParameter("oaid", "");
        // Sets the SDK's countdown to 5, and passes the slot's timeout value through unchanged as
        // the request timeout.
        mIFLYSplashAd.setParameter("count_down", 5);
        mIFLYSplashAd.setParameter("http_request_timeout", adSlot.getTimeout());
        mIFLYSplashAd.setParameter("debug_mode",true);
        mIFLYSplashAd.loadAd();
    }
}

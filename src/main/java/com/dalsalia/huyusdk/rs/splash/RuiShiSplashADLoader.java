/*
 * Shows a portrait splash ad through the SplashManager singleton and forwards its events, with the
 * supplied IAD, to the SDK's splash listener. The request time is stored and the third-party SDK
 * is initialized first. Next the singleton gets its target class, auto-jump flag, container,
 * scaling mode and skip view, and only then does showSplash start. Because the manager is shared,
 * each load overwrites the settings of any earlier one. Request failures and show failures both
 * end in onNoAD, and every callback null-checks the listener.
 */
package com.dalsalia.huyusdk.rs.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.moudle.splash.SplashManager;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.rs.RuiShiManage;
import com.dalsalia.huyusdk.utils.SpUtils;

import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;

public class RuiShiSplashADLoader implements  IPortraitSplashADLoader  {
    @Override
    public void loadSplashAD(final Activity activity, ViewGroup container, final View skipView, final ADSlot adSlot, final SplashADListenerWithAD splashADListenerWithAD, final IAD ad) {
        // Same key scheme as the other loaders: codeId + sid + ":lastRequestTime", rewritten on
        // request success.
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());
        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();
        RuiShiManage.initRuiShi(activity,appId);
        // A null target class and auto-jump turned off leave the next step after a failure to
        // whoever handles onNoAD.
        SplashManager.getInstance().setTargetClass(null);
        SplashManager.getInstance().setAutoJumpToTargetWhenShowFailed(false);
        SplashManager.getInstance().setSplashViewContainer(container);
        SplashManager.getInstance().setAdScalingModel(4097);
        // skipView must be a TextView, or the cast throws here before showSplash runs; a null
        // skipView passes the cast but fails at setVisibility in onShowSuccess.
        SplashManager.getInstance().setSkip_ad((TextView) skipView);
        // Used for the load duration passed to onADLoaded as a decimal string of milliseconds;
        // success 850 ms after this gives "850".
        final long startTime = System.currentTimeMillis();
        SplashManager.getInstance().showSplash(activity, codeId, new SplashViewListener() {
            @Override
            public void onShowSuccess(String statInfo) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADPresent(ad);
                }
                // The skip view is shown only once the ad has actually displayed.
                skipView.setVisibility(View.VISIBLE);
            }

            // Show failures are forwarded as onNoAD, like request failures.
            @Override
            public void onShowFailed(String statInfo, int code, String msg) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onNoAD(new ADError(statInfo + "  " + code + "  " + msg));
                }
            }

            @Override
            public void onSplashClicked(String statInfo) {
                if (splashADListenerWithAD!=null) {
                    splashADListenerWithAD.onADClicked(ad);
                }
            }

            @Override
            public void onSplashClosed(String statInfo) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADDismissed();
                }
            }

            @Override
            public void onRequestSuccess(String statInfo, int price, int source) {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onADLoaded(ad,""+(System.currentTimeMillis() - startTime));
                }
                SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());
            }

            @Override
            public void onRequestFailed(String statInfo, int code, String msg) {
                if (splashADListenerWithAD!=null){
                    splashADListenerWithAD.onNoAD(new ADError(statInfo + "  " + code + "  " + msg));
                }
            }
        });
    }
}

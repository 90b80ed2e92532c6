/*
 * Loads an iFlytek banner into a caller's container and passes SDK events on to two parties. The
 * load outcome goes to the IADLoaderCallback given with each call. Exposure, click and close go to
 * the BannerListenerWithAD set through setBannerListener. The banner view is attached before
 * loading, so show only re-attaches it and calls showAd. A click tears the banner down, after
 * which show does nothing until the next load.
 */
package com.dalsalia.huyusdk.xunfei.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.iflytek.voiceads.IFLYBannerAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYAdListener;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.xunfei.XunfeiManager;

public class XunfeiBannerADLoader extends BaseAD implements IBannerADLoader, IBannerAD {

    IFLYBannerAd bannerAd;
    private BannerListenerWithAD mBannerListener;

    @Override
    public void loadBannerAD(final Activity activity, ViewGroup container, final ADSlot adSlot, final IADLoaderCallback callback) {
        // Records the request time under codeId + sid + ':lastRequestTime', e.g. codeId 'A1' and
        // sid '7' give 'A17:lastRequestTime'; onAdReceive overwrites it with the success time.
        SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());
        XunfeiManager.isXunFeiInit(activity);
        bannerAd = IFLYBannerAd.createBannerAd(activity,adSlot.getCodeId());
        bannerAd.setParameter("oaid", "");
        // Clears the container first so only this banner remains in it; show re-adds the same view
        // later.
        container.removeAllViews();
        container.addView(bannerAd);
        IFLYAdListener adListener = new IFLYAdListener() {
            @Override
            public void onAdReceive() {
                if (callback != null) {
                    callback.loadFinish(XunfeiBannerADLoader.this,true);
                }
                SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime", System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(AdError adError) {
                if (callback != null) {
                    // The failure message joins the SDK's error code and description with a colon.
                    callback.loadFailed("加载讯飞banner失败"+adError.getErrorCode()+":"+adError.getErrorDescription());
                }
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onAdClick() {
                if (mBannerListener != null) {
                    mBannerListener.onADClicked(XunfeiBannerADLoader.this);
                }
                // After the listener is told of the click, the banner is detached and destroyed,
                // and the field is nulled so a later show call skips it.
                if (bannerAd != null) {
                    if (bannerAd.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
                    }
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }

            @Override
            public void onAdClose() {
                if (mBannerListener != null) {
                    mBannerListener.onADDismissed();
                }
            }

            @Override
            public void onAdExposure() {
                if (mBannerListener != null) {
                    mBannerListener.onADPresent(XunfeiBannerADLoader.this);
                }
            }
        };
        bannerAd.loadAd(adListener);

    }

    @Override
    public void show(ViewGroup container) {
        // Does nothing when no banner has loaded yet, or after a click has destroyed it.
        if (bannerAd != null) {
            container.removeAllViews();
            container.addView(bannerAd);
            bannerAd.showAd();
        }
    }




    @Override
    public void setBannerListener(BannerListenerWithAD bannerListener) {
        mBannerListener = bannerListener;
    }
}

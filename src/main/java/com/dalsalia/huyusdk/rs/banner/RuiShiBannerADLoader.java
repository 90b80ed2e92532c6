/*
 * Requests a banner through BannerManager into the given container and maps its events onto the
 * SDK's loader callback and banner listener. loadBannerAD stores the request time, ensures the
 * third-party SDK is initialized, then builds the banner with a 640x100 accepted size and a fixed
 * scaling mode. Request success and failure, and show failure, go to the callback. Present, click
 * and close go to the listener from setBannerListener, which is null-checked because it may be set
 * after loading starts. The container is handed over at load time, and show has an empty body.
 */
package com.dalsalia.huyusdk.rs.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.evvitra.ad.moudle.banner.BannerManager;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.rs.RuiShiManage;
import com.dalsalia.huyusdk.utils.SpUtils;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;

public class RuiShiBannerADLoader extends BaseAD implements IBannerADLoader, IBannerAD {

    /**
     * Replaced by each loadBannerAD call with the result of getBannerView.
     */
    private BannerManager bannerManager;
    private BannerListenerWithAD mBannerListener;

    @Override
    public void loadBannerAD(final Activity activity, ViewGroup container, final ADSlot adSlot, final IADLoaderCallback callback) {
        // The key joins codeId, sid and ":lastRequestTime"; codeId "A1" and sid "7" give
        // "A17:lastRequestTime". It is written before the request and again on request success.
        SpUtils.put(activity,  adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());

        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();
        // Must run before BannerManager is used; after the first call it is a no-op.
        RuiShiManage.initRuiShi(activity, appId);
        // Width and height read as 0 if the container has not been laid out yet.
        LogUtil.e("statInfo:"+container.getWidth()+"  "+container.getHeight());
        bannerManager = BannerManager.initBanner()
                .setImageAcceptedSize(640,100)
                .setBannerContainer(container)
                .setAdScalingModel(4097)
                .getBannerView(activity, codeId, new BannerViewListener() {
            @Override
            public void onShowSuccess(String statInfo) {
                if (mBannerListener != null) {
                    mBannerListener.onADPresent(RuiShiBannerADLoader.this);
                }
            }

            // Show failures are reported to the loader callback; the listener is not told.
            @Override
            public void onShowFailed(String statInfo, int code, String msg) {
                callback.loadFailed(statInfo);
            }

            @Override
            public void onBannerClicked(String statInfo) {
                if (mBannerListener!=null){
                    mBannerListener.onADClicked(RuiShiBannerADLoader.this);
                }
            }

            @Override
            public void onBannerClose(String statInfo) {
                if (mBannerListener != null) {
                    mBannerListener.onADDismissed();
                }
            }

            @Override
            public void onRequestSuccess(String statInfo, int price, int source) {
                if (LogUtil.isLogOn()) {
                    LogUtil.e("瑞狮Banner广告 onError " + price + " " + statInfo);
                }
                // The loader itself is reported as the ad, with false as the second argument;
                // price and source only reach the log.
                callback.loadFinish(RuiShiBannerADLoader.this, false);
                SpUtils.put(activity,  adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());

            }

            @Override
            public void onRequestFailed(String statInfo, int code, String msg) {
                if (LogUtil.isLogOn()) {
                    LogUtil.e("瑞狮Banner广告 onError " + code + " " + statInfo);
                }
                // Only statInfo reaches the callback; code and msg appear just in the log line.
                callback.loadFailed(statInfo);
            }

            @Override
            public void onExposure(String statInfo) {

            }
        });
    }

    @Override
    public void show(ViewGroup root) {

    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        this.mBannerListener = listener;
    }



}

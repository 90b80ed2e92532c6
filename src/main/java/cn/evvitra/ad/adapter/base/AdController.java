package cn.evvitra.ad.adapter.base;

import android.app.Activity;
import android.view.ViewGroup;

import cn.evvitra.ad.game.inter.EvvitraNativeAdCallBack;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

/**
 * Base of the adapters the game loaders (game.loader.*) drive: one code id of one SDK. The
 * adapters under cn.evvitra.ad.provider extend it through provider.base.AdController, which is
 * this class under that package name, so the loaders hold any of them as this type.
 */
public abstract class AdController {
    protected Activity activity;
    protected String codeId;
    /**
     * Put before the code id in the ids reported to listeners (ExpressAdAdapter uses idPrefix,
     * NativeAdapter platformPrefix).
     */
    protected String idPrefix = "";
    protected String platformPrefix = "";
    /**
     * Accepted image size; an adapter applies its own default while either is not positive.
     */
    protected int imageWidth;
    protected int imageHeight;
    /**
     * Set once the first impression has been reported.
     */
    protected boolean hasExposed;
    /**
     * The container of the last loadBanner or loadSplash; null until one of them ran.
     */
    protected ViewGroup adContainer;
    /**
     * The listener of the splash being shown, kept by the adapter for its later callbacks.
     */
    protected SplashViewListener splashViewListener;

    public abstract void getBannerView(ViewGroup container, BannerViewListener listener);

    public abstract void getSplash(ViewGroup container, SplashViewListener listener);

    public abstract void getSpot(ViewGroup container, SpotViewListener listener);

    public abstract void getNative(EvvitraNativeAdCallBack callBack);

    public abstract void onResume();

    public abstract void onPause();

    public void onDestroy() {
        splashViewListener = null;
    }

    /**
     * Ends the ad shown in adContainer: the container is emptied.
     */
    protected void closeAd() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * width and height become the accepted image size (0 leaves the adapter's default).
     */
    public void loadBanner(ViewGroup container, int width, int height, BannerViewListener listener) {
        imageWidth = width;
        imageHeight = height;
        adContainer = container;
        getBannerView(container, listener);
    }

    /**
     * The adapters show the splash inside container and leave what follows it to the caller, so
     * targetClass and skipEnabled are not used.
     */
    public void loadSplash(ViewGroup container, int width, int height, Class<?> targetClass,
                           boolean skipEnabled, SplashViewListener listener) {
        imageWidth = width;
        imageHeight = height;
        adContainer = container;
        getSplash(container, listener);
    }

    public void loadNative(int width, int height, EvvitraNativeAdCallBack callBack) {
        imageWidth = width;
        imageHeight = height;
        getNative(callBack);
    }
}

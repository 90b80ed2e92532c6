package cn.evvitra.ad.loader.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.moudle.banner.BannerManager;
import cn.evvitra.ad.moudle.natives.NativeManager;
import cn.evvitra.ad.moudle.splash.SplashManager;
import cn.evvitra.ad.moudle.spot.SpotManager;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;
import show.vion.cn.vlion_ad_inter.javabean.MulAdData;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeAdStatusChangeListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeListener;

/**
 * Base of the loaders that fetch one ad slot from one source (the service's own ads in AdLoader,
 * Toutiao in adapter.TtAdAdapter, whose base adapter.base.AdLoaderBase is this class under the
 * package name that adapter uses).
 *
 * A failed loader asks its manager whether it was the last source of the request and then moves
 * the manager on. A loader that no manager hands others to is its own last source: the managers
 * set here run no further sources.
 */
public abstract class AdLoaderBase {
    protected Activity activity;
    protected MulAdData.DataBean dataBean;
    protected String appId;
    protected String slotId;
    /**
     * Put before the slot id in the ids reported to listeners: AdLoader sets adPrefix, TtAdAdapter
     * sets channelPrefix.
     */
    protected String adPrefix = "";
    protected String channelPrefix = "";
    protected int bannerType;
    /**
     * Accepted ad size; a loader applies its own default while either is not positive.
     */
    protected int width;
    protected int height;
    /**
     * Set once the first impression has been reported.
     */
    protected boolean exposed;
    /**
     * Told of the splash closing when the app comes back after a splash click.
     */
    protected SplashViewListener splashListener;
    protected BannerManager bannerManager = BannerManager.initBanner();
    protected SpotManager spotManager = SpotManager.initSpot();
    protected NativeManager nativeManager = new NativeManager();

    public abstract void getBannerView(ViewGroup container, BannerViewListener listener);

    public abstract void getSplash(ViewGroup container, TextView skipView, Class<?> targetClass,
                                   boolean skipWhenShowFailed, SplashViewListener listener);

    public abstract void getSpot(SpotViewListener listener);

    public abstract void getNative(NativeListener listener, NativeAdStatusChangeListener statusChangeListener);

    public abstract void onResume();

    public abstract void onPause();

    public void onDestroy() {
        splashListener = null;
    }

    /**
     * Ends the request this loader answered, so no splash close is reported for it later.
     */
    protected void clearRequest() {
        splashListener = null;
    }

    /**
     * The splash is over (closed, timed out, or failed on the last source).
     */
    protected void finishSplash() {
        splashListener = null;
        SplashManager.getInstance().finishSplash(activity);
    }
}

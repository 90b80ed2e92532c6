package cn.evvitra.ad.moudle.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.evvitra.ad.view.BannerView;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;

/**
 * Shows a banner ad in a container: initBanner, the settings, then getBannerView. The request has
 * a single source, so it is always the last one; a failure goes to the listener's onRequestFailed.
 */
public class BannerManager {
    private ViewGroup container;
    private int imageWidth;
    private int imageHeight;
    private int adScalingModel;
    private BannerView bannerView;

    public static BannerManager initBanner() {
        return new BannerManager();
    }

    public BannerManager setImageAcceptedSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public BannerManager setBannerContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BannerManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }

    /**
     * Puts a BannerView for slotId into the container (replacing what it held) and loads it.
     */
    public BannerManager getBannerView(Activity activity, String slotId, BannerViewListener listener) {
        if (bannerView != null) {
            bannerView.onDestroy();
        }
        bannerView = new BannerView(activity);
        bannerView.setBannerViewListener(listener);
        bannerView.setAdScalingType(adScalingModel);
        if (container != null) {
            container.removeAllViews();
            container.addView(bannerView);
        }
        bannerView.loadAd(false, slotId);
        return this;
    }

    /**
     * Every request has a single source.
     */
    public boolean isLastRequest() {
        return true;
    }

    /**
     * Moves on to the next source of the request; there is none.
     */
    public void getBannerAdData() {
    }
}

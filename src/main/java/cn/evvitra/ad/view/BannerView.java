package cn.evvitra.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.data.network.util.ResultCallback;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;

/**
 * The service's own banner: loadAd requests it and tells the listener. This build knows no
 * creative format of the service, so an ad that comes back is reported as a show failure and
 * nothing is drawn.
 */
public class BannerView extends FrameLayout {
    private static final int BANNER_AD_TYPE = 4;
    private static final int SHOW_FAILED_CODE = 103;

    private BannerViewListener listener;
    private int bannerType;
    private int adScalingType;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setBannerViewListener(BannerViewListener listener) {
        this.listener = listener;
    }

    public void setAdScalingType(int adScalingType) {
        this.adScalingType = adScalingType;
    }

    /**
     * autoRefresh asks for a new banner after each one; with no banner shown it has no effect.
     */
    public void loadAd(boolean autoRefresh, final String slotId) {
        HttpUtil.loadAdData(getContext(), slotId, BANNER_AD_TYPE, ADManager.getAppInfo().getAppid(), BaseData.class,
                new ResultCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData result) {
                        if (destroyed || listener == null) {
                            return;
                        }
                        if (result == null || (result.getStatus() != 0 && result.getStatus() != 101)) {
                            listener.onRequestFailed(slotId, result == null ? HttpUtil.NO_AD_CODE : result.getStatus(),
                                    HttpUtil.NO_AD_MESSAGE);
                            return;
                        }
                        listener.onRequestSuccess(slotId, result.getW(), result.getH());
                        listener.onShowFailed(slotId, SHOW_FAILED_CODE, "广告展示失败");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (!destroyed && listener != null) {
                            listener.onRequestFailed(slotId, errorCode, errorMessage);
                        }
                    }
                });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Answers that arrive later are dropped.
     */
    public void onDestroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}

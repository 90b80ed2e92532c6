package cn.evvitra.ad.moudle.spot;

import android.app.Activity;

import cn.evvitra.ad.R;
import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.data.network.util.ResultCallback;
import cn.evvitra.ad.utils.DisplayUtils;
import cn.evvitra.ad.view.AdDialogView;

import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

/**
 * Shows a spot (interstitial) ad in a dialog: initSpot, the optional settings, then showSpot. The
 * request has a single source, so it is always the last one; a failure goes to the listener's
 * onRequestFailed.
 */
public class SpotManager {
    private static final int SPOT_AD_TYPE = 1;

    private int imageWidth;
    private int imageHeight;
    private int adScalingModel;

    public static SpotManager initSpot() {
        return new SpotManager();
    }

    public SpotManager setImageAcceptedSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public SpotManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }

    public void showSpot(final Activity activity, final String slotId, final SpotViewListener listener) {
        HttpUtil.loadAdData(activity, slotId, SPOT_AD_TYPE, ADManager.getAppInfo().getAppid(), BaseData.class,
                new ResultCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData result) {
                        if (result == null || (result.getStatus() != 0 && result.getStatus() != 101)) {
                            if (listener != null) {
                                listener.onRequestFailed(slotId, result == null ? HttpUtil.NO_AD_CODE : result.getStatus(),
                                        HttpUtil.NO_AD_MESSAGE);
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onRequestSuccess(slotId, result.getW(), result.getH(), DisplayUtils.dpToPx(activity, 30f));
                        }
                        AdDialogView dialog = new AdDialogView(activity, R.style.Evvitra_Dialog_Style);
                        dialog.init();
                        dialog.showAd(result, adScalingModel, listener);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onRequestFailed(slotId, errorCode, errorMessage);
                        }
                    }
                });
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
    public void getSpotAdData() {
    }
}

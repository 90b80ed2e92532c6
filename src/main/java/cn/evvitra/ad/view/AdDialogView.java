package cn.evvitra.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import cn.evvitra.ad.data.network.model.BaseData;

import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

/**
 * Dialog of the service's own spot (interstitial) ad. This build knows no creative format of the
 * service, so showAd reports a show failure and the dialog is not shown.
 */
public class AdDialogView extends Dialog {
    private static final int SHOW_FAILED_CODE = 103;

    public AdDialogView(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public void init() {
        setContentView(new FrameLayout(getContext()));
        setCanceledOnTouchOutside(false);
    }

    public void showAd(BaseData data, int adScalingType, SpotViewListener listener) {
        String slotId = data == null ? "" : data.getTagid();
        if (listener != null) {
            listener.onShowFailed(slotId, SHOW_FAILED_CODE, "广告展示失败");
        }
    }
}

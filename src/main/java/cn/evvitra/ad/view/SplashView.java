package cn.evvitra.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evvitra.ad.data.network.model.BaseData;

import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;

/**
 * The service's own splash. This build knows no creative format of the service, so showAd reports
 * a show failure; when asked to (setAutoJumpToTargetWhenShowFailed) it then empties the container
 * and starts the target class in place of the activity.
 */
public class SplashView extends FrameLayout {
    private static final int SHOW_FAILED_CODE = 103;

    private SplashViewListener listener;
    private Class<?> targetClass;
    private ViewGroup container;
    private boolean autoJumpWhenShowFailed;
    private int adScalingType;

    public SplashView(Context context) {
        super(context);
    }

    public void setSplashListener(SplashViewListener listener) {
        this.listener = listener;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setLayoutContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
        this.autoJumpWhenShowFailed = autoJump;
    }

    public void setAdScalingType(int adScalingType) {
        this.adScalingType = adScalingType;
    }

    /**
     * skipView is the caller's skip button; with nothing shown it is left as it is.
     */
    public void showAd(BaseData data, TextView skipView) {
        String slotId = data == null ? "" : data.getTagid();
        if (listener != null) {
            listener.onShowFailed(slotId, SHOW_FAILED_CODE, "广告展示失败");
        }
        if (autoJumpWhenShowFailed) {
            jumpToTarget();
        }
    }

    private void jumpToTarget() {
        if (container != null) {
            container.removeAllViews();
        }
        Context context = getContext();
        if (targetClass != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(new Intent(activity, targetClass));
            activity.finish();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}

package cn.evvitra.ad.moudle.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.data.network.util.ResultCallback;
import cn.evvitra.ad.view.SplashView;

import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;

/**
 * Shows a splash ad: set the container, the skip view and what follows the splash, then
 * showSplash. The request has a single source, so it is always the last one; a failure goes to
 * the listener's onRequestFailed.
 */
public class SplashManager {
    private static final int SPLASH_AD_TYPE = 2;
    private static SplashManager instance;

    private Class<?> targetClass;
    private boolean autoJumpToTargetWhenShowFailed;
    private ViewGroup container;
    private int adScalingModel;
    private TextView skipView;

    private SplashManager() {
    }

    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /**
     * The activity started when the splash is over; null starts none.
     */
    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
        this.autoJumpToTargetWhenShowFailed = autoJump;
    }

    public void setSplashViewContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
    }

    public void setSkip_ad(TextView skipView) {
        this.skipView = skipView;
    }

    public void showSplash(final Activity activity, final String slotId, final SplashViewListener listener) {
        HttpUtil.loadAdData(activity, slotId, SPLASH_AD_TYPE, ADManager.getAppInfo().getAppid(), BaseData.class,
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
                            listener.onRequestSuccess(slotId, result.getW(), result.getH());
                        }
                        SplashView splashView = new SplashView(activity);
                        splashView.setSplashListener(listener);
                        splashView.setTargetClass(targetClass);
                        splashView.setLayoutContainer(container);
                        splashView.setAutoJumpToTargetWhenShowFailed(autoJumpToTargetWhenShowFailed);
                        splashView.setAdScalingType(adScalingModel);
                        if (container != null) {
                            container.addView(splashView);
                        }
                        splashView.showAd(result, skipView);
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
    public void getSplashAdData() {
    }

    /**
     * The splash is over: the container is emptied and the target class, if set, started in place
     * of activity.
     */
    public void finishSplash(Activity activity) {
        if (container != null) {
            container.removeAllViews();
        }
        if (targetClass != null && activity != null) {
            activity.startActivity(new Intent(activity, targetClass));
            activity.finish();
        }
    }
}

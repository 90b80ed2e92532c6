package cn.evvitra.ad.adapter.appid;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cn.evvitra.ad.adapter.base.AdController;
import cn.evvitra.ad.game.inter.EvvitraNativeAdCallBack;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

/**
 * Adapter for the game loaders' vsdk "17": a code id of an SDK set up by app id.
 *
 * That SDK is not part of this build, so every request answers "no ad" (102, "暂无广告"),
 * posted to the main looper like an SDK answer.
 */
public class AppIdAdLoader extends AdController {
    private static final int NO_AD_CODE = 102;
    private static final String NO_AD_MESSAGE = "暂无广告";

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * appId would set that SDK up; with the SDK absent it is not used.
     */
    public AppIdAdLoader(Activity activity, String codeId, String appId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    @Override
    public void getBannerView(ViewGroup container, final BannerViewListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFailed(idPrefix + codeId, NO_AD_CODE, NO_AD_MESSAGE);
                }
            }
        });
    }

    @Override
    public void getSplash(ViewGroup container, final SplashViewListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFailed(idPrefix + codeId, NO_AD_CODE, NO_AD_MESSAGE);
                }
            }
        });
    }

    @Override
    public void getSpot(ViewGroup container, final SpotViewListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFailed(idPrefix + codeId, NO_AD_CODE, NO_AD_MESSAGE);
                }
            }
        });
    }

    @Override
    public void getNative(final EvvitraNativeAdCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onNativeRequestFailed();
                }
            }
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Answers still queued are dropped.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

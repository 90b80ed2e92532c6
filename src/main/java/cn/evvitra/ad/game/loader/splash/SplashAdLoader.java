/*
 * Keeps one lazily created loader that shows a splash ad in a caller-set container. load checks,
 * in this order, the bean, the container and the tag id, then picks a controller from the vsdk
 * code. resume passes lifecycle resumes to the base view and the controller. release destroys
 * both, empties the container and clears the shared instance.
 */
package cn.evvitra.ad.game.loader.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.adapter.appid.AppIdAdLoader;
import cn.evvitra.ad.adapter.base.AdController;
import cn.evvitra.ad.provider.ExpressAdAdapter;
import cn.evvitra.ad.game.javabean.GameAdJavaBean;

import show.vion.cn.vlion_ad_inter.banner.VlionBaseView;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;

public class SplashAdLoader {
    private static final String TAG = "a";

    /**
     * Defaults to true and is passed to loadSplash, so it must be set before load to take effect.
     */
    private boolean skipEnabled = true;

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    private static SplashAdLoader instance;

    public static synchronized SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * Clears any layout params saved by an earlier setContainerWithParams.
     */
    public void setContainer(ViewGroup container) {
        setContainerWithParams(container, null);
    }

    public void setContainerWithParams(ViewGroup container, ViewGroup.LayoutParams params) {
        this.container = container;
        this.layoutParams = params;
    }

    /**
     * Failure codes: a null bean gives 10 with an empty tag id, a missing container gives 11, an
     * empty tag id gives 10, and an unknown vsdk gives 102 with no controller created.
     */
    public void load(Activity activity, GameAdJavaBean gameAdBean, SplashViewListener listener) {
        // Stored before validation, so even a failed call replaces the earlier listener.
        this.listener = listener;
        if (gameAdBean == null) {
            if (listener != null) {
                listener.onRequestFailed("", 10, "广告位ID无效");
            }
            return;
        } else if (container == null) {
            if (listener != null) {
                listener.onRequestFailed(gameAdBean.getTagid(), 11, "广告未添加布局容器");
            }
            return;
        }
        String tagId = gameAdBean.getTagid();
        if (TextUtils.isEmpty(tagId)) {
            if (listener != null) {
                listener.onRequestFailed(tagId, 10, "广告位ID无效");
            }
            return;
        }
        this.listener = listener;
        // Destroys the previous controller first, so only one splash controller is live at a time.
        if (ad != null) {
            ad.onDestroy();
            ad = null;
        }
        switch (gameAdBean.getVsdk()) {
            case "13":
                ad = new ExpressAdAdapter(activity, tagId);
                break;
            case "17":
                ad = new AppIdAdLoader(activity, tagId, gameAdBean.getAppid());
                break;
            default:
                if (listener != null) {
                    listener.onRequestFailed(tagId, 102, "暂无广告");
                }
                break;
        }
        if (ad != null) {
            ad.loadSplash(container, width, height, targetClaz, skipEnabled, listener);
        }
    }

    /**
     * Both references are null-checked, so calling this before a load does nothing.
     */
    public void resume() {
        if (this.baseView != null) {
            baseView.onResume();
        }
        if (ad != null) {
            ad.onResume();
        }
    }

    private int width;
    private int height;
    private ViewGroup container;
    private Class<?> targetClaz;
    private TextView skipView;
    private VlionBaseView baseView;
    private AdController ad;
    private SplashViewListener listener;
    private ViewGroup.LayoutParams layoutParams;
    public boolean adShown = false;
    public boolean adClicked = false;

    /**
     * Empties the container but keeps the reference. Clearing the static instance means the next
     * getInstance returns a new loader with no container, so setContainer is needed again before
     * load.
     */
    public void release() {
        if (ad != null) {
            ad.onDestroy();
            ad = null;
        }
        if (skipView != null) {
            skipView = null;
        }
        if (baseView != null) {
            baseView.onDestroy();
            baseView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (listener != null) {
            listener = null;
        }
        if (instance != null) {
            instance = null;
        }
    }


}

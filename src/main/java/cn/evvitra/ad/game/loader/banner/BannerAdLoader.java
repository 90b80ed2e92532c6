/*
 * Keeps one lazily created banner loader. setSize and setContainer store layout values; load then
 * picks an AdController from the bean's vsdk code and passes it the container, size and listener.
 * setContainer must be called before load, or load reports failure code 10. release destroys the
 * current controller and clears the shared instance, so the next getInstance returns a new loader
 * with no container and zero size.
 */
package cn.evvitra.ad.game.loader.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.evvitra.ad.adapter.appid.AppIdAdLoader;
import cn.evvitra.ad.adapter.base.AdController;
import cn.evvitra.ad.provider.ExpressAdAdapter;
import cn.evvitra.ad.game.javabean.GameAdJavaBean;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;

public class BannerAdLoader {
    private static final String TAG = "a";

    private int width;//广告宽度
    private int height;//广告高度

    /**
     * Returns the shared static instance rather than this, so chaining ends on whatever
     * getInstance last stored.
     */
    public BannerAdLoader setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return instance;
    }

    public BannerAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return instance;
    }

    private static BannerAdLoader instance;

    /**
     * Synchronized so that concurrent first calls cannot create two loaders.
     */
    public static synchronized BannerAdLoader getInstance() {
        if (instance == null) {
            instance = new BannerAdLoader();
        }
        return instance;
    }
    private Activity activity;
    private int loadState = 0;

    public BannerAdLoader load(Activity activity, GameAdJavaBean gameAdBean, BannerViewListener listener) {
        loadState = 0;
        this.listener = listener;
        this.activity = activity;
        if (gameAdBean != null && container != null) {
            String tagId = gameAdBean.getTagid();
            if (TextUtils.isEmpty(tagId)) {
                if (listener != null) {
                    listener.onRequestFailed(tagId, 10, "广告位ID无效");
                }
                return instance;
            }
            // Destroys the previous controller before creating a new one, so at most one banner
            // controller stays live.
            if (ad != null) {
                ad.onDestroy();
                ad = null;
            }
            // "13" selects ExpressAdAdapter, "17" selects AppIdAdLoader with the bean's appid, and
            // any other code reports 102 and leaves ad null.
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
                ad.loadBanner(container, width, height, listener);
            }
        } else {
            if (listener != null) {
                // The bean may be null on this branch, so an empty tag id is reported then.
                String tagid = gameAdBean == null ? "" : gameAdBean.getTagid();
                listener.onRequestFailed(tagid, 10, "广告位ID无效");
            }
        }
        return instance;
    }

    private ViewGroup container;
    private AdController ad;
    private BannerViewListener listener;

    /**
     * Destroys the controller, drops the listener and clears the static instance.
     */
    public void release() {
        if (ad != null) {
            ad.onDestroy();
            ad = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (instance != null) {
            instance = null;
        }
    }


}

/*
 * Loads a native ad through one of three AdController types chosen by the bean's vsdk code and
 * reports to an EvvitraNativeAdCallBack. load needs only a non-null bean and activity, and no
 * container. Every failure calls onNativeRequestFailed with no code or message. getInstance
 * creates a new loader on every call, so a size set on one instance does not carry over to the
 * next.
 */
package cn.evvitra.ad.game.loader.nativead;

import android.app.Activity;
import android.text.TextUtils;

import cn.evvitra.ad.adapter.appid.AppIdAdLoader;
import cn.evvitra.ad.adapter.base.AdController;
import cn.evvitra.ad.provider.ExpressAdAdapter;
import cn.evvitra.ad.nativead.NativeAdapter;
import cn.evvitra.ad.game.inter.EvvitraNativeAdCallBack;
import cn.evvitra.ad.game.javabean.GameAdJavaBean;

public class NativeAdLoader {
    private static final String TAG = "a";

    private int width;
    private int height;

    public NativeAdLoader setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return instance;
    }

    private static NativeAdLoader instance;

    /**
     * Each call replaces the static instance. Earlier loaders keep their own controller until
     * their release is called.
     */
    public static synchronized NativeAdLoader getInstance() {
        instance = new NativeAdLoader();
        return instance;
    }

    private Activity activity;
    private int loadState = 0;

    /**
     * Returns this on failure paths and the static instance after a request. These are the same
     * object unless getInstance ran again in the meantime.
     */
    public NativeAdLoader load(Activity activity, GameAdJavaBean gameAdBean, EvvitraNativeAdCallBack listener) {
        loadState = 0;
        this.activity = activity;
        this.callback = listener;
        if (gameAdBean != null && activity != null) {
            String tagId = gameAdBean.getTagid();
            if (TextUtils.isEmpty(tagId)) {
                if (listener != null) {
                    listener.onNativeRequestFailed();
                }
                return this;
            }
            // Destroys any controller left from an earlier load on this object before creating the
            // next.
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
                // "18" is handled only by this loader and uses NativeAdapter with the bean's
                // appid.
                case "18":
                    ad = new NativeAdapter(activity, tagId, gameAdBean.getAppid());
                    break;
                default:
                    if (listener != null) {
                        listener.onNativeRequestFailed();
                    }
                    break;
            }
            if (ad != null) {
                // callback is the listener stored at the start of this call.
                ad.loadNative(width, height, callback);
            }
            return instance;
        } else {
            if (listener != null) {
                listener.onNativeRequestFailed();
            }
        }
        return this;
    }


    private AdController ad;
    EvvitraNativeAdCallBack callback;

    /**
     * Clears the static instance even when it now points to a newer loader created by a later
     * getInstance.
     */
    public void release() {
        if (ad != null) {
            ad.onDestroy();
            ad = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}

package cn.evvitra.ad.utils;

import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeListener;

/**
 * Tells a listener (if any) that the request for slotId failed.
 */
public class AdErrorReporter {

    public static void reportError(String slotId, int code, String message, SplashViewListener listener) {
        if (listener != null) {
            listener.onRequestFailed(slotId, code, message);
        }
    }

    public static void reportError(String slotId, int code, String message, SpotViewListener listener) {
        if (listener != null) {
            listener.onRequestFailed(slotId, code, message);
        }
    }

    public static void reportError(String slotId, int code, String message, NativeListener listener) {
        if (listener != null) {
            listener.onRequestFailed(slotId, code, message);
        }
    }
}

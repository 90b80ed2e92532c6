package cn.evvitra.ad.data.network.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.evvitra.ad.data.network.model.EvvitraNewsList;

import java.util.List;

/**
 * Requests to the ad service.
 *
 * The ad service is not part of this build, so no request is sent: every load answers failure
 * (code 102, "暂无广告", the code the loaders use for "no ad") through its callback, posted to
 * the main looper so that it arrives after the caller's own code has returned, as a network answer
 * would. Tracking URLs are only logged.
 */
public class HttpUtil {
    private static final String TAG = "EvvitraHttpUtil";

    /**
     * The failure every request answers with.
     */
    public static final int NO_AD_CODE = 102;
    public static final String NO_AD_MESSAGE = "暂无广告";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpUtil() {
    }

    /**
     * Asks for one ad of the slot. adType is 1 for a spot (interstitial), 2 for a splash and 3 for a
     * native ad, as AdLoader passes them; BannerView asks with 4 and VideoManager with 5.
     */
    public static <T> void loadAdData(Context context, String slotId, int adType, String appId,
                                      Class<T> dataClass, ResultCallback<T> callback) {
        Log.d(TAG, "loadAdData slot " + slotId + " type " + adType + ": no ad service");
        postFailure(callback);
    }

    /**
     * Resolves the landing page behind an ldp link.
     */
    public static <T> void loadLdpData(String ldpUrl, Class<T> dataClass, ResultCallback<T> callback) {
        Log.d(TAG, "loadLdpData " + ldpUrl + ": no ad service");
        postFailure(callback);
    }

    /**
     * Asks for one page of the news list of a category.
     */
    public static void loadNewsList(Context context, String media, String subMedia, String category,
                                    int page, ResultCallback<List<EvvitraNewsList>> callback) {
        Log.d(TAG, "loadNewsList " + category + " page " + page + ": no news service");
        postFailure(callback);
    }

    /**
     * Reports a tracking URL (impression, click, deeplink...). Nothing is sent; the URL is logged.
     */
    public static void submitBehavior2(String url) {
        Log.d(TAG, "tracking not sent: " + url);
    }

    private static void postFailure(final ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }
}

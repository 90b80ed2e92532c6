package cn.evvitra.ad.platform.core;

import android.text.TextUtils;

import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.moudle.natives.NativeClickTracker;

import java.util.List;

/**
 * Sends the service's own tracking URLs (request, response, impression, click) for an ad that
 * another SDK shows.
 */
public class TrackingHelper {

    /**
     * tracker, when given, fills the click coordinates into each URL first. Null or empty URLs are
     * skipped.
     */
    public static void report(NativeClickTracker tracker, List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            HttpUtil.submitBehavior2(tracker != null ? tracker.replaceMacros(url) : url);
        }
    }
}

/*
 * Reports a push click: it builds sorted params holding the provider type, the tag from the last
 * stored push extra and the numeric user ID, signs them with MD5 plus a key suffix, and posts them
 * through httpPost.
 */
package com.dalsalia.sdk.push;

import com.dalsalia.protostar.util.L;
import com.dalsalia.sdk.UtilityExtension;

import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lua.PushDataManager;

abstract class AbstractPushLog {
    private static final String TAG = AbstractAllPush.TAG;
    private static String apiLog = "https://active.example/activity/push/v1/click";
    private static String apiLogTest = "http://203.0.113.10:7480/activity-external/push/v1/click";

    static void sendPushLog(String userId, int pushChannel) {
        // The first debug call moves the test URL into apiLog and nulls apiLogTest, so the switch
        // happens once and is never reverted.
        if (AbstractAllPush.isDebug && apiLogTest != null) {
            apiLog = apiLogTest;
            apiLogTest = null;
        }

        String tag = getPushTag();
        // The TreeMap keeps the keys sorted, so the signed string is always providerType, tag,
        // userId. Integer.parseInt throws for a non-numeric userId.
        Map<String, Object> params = new TreeMap<>();
        params.put("providerType", pushChannel);
        params.put("tag", tag);
        params.put("userId", Integer.parseInt(userId));
        String sign = UtilityExtension.md5(AbstractPushHttp.mapToUrlParam(params) + "&secretKey=YOUR_SECRET_KEY");
        AbstractPushHttp.HttpCallback callback = new AbstractPushHttp.HttpCallback() {
            @Override
            public void onResult(boolean isOk, String result) {
                L.d(TAG, "sendPushLog result: " + isOk);
                L.d(TAG, "sendPushLog result: " + result);
            }
        };
        AbstractPushHttp.httpPost(apiLog, params, callback, sign);
    }

    private static String getPushTag() {
        String pushMsg = PushDataManager.getInstance().getMapData("YOUMENG_extra", "");
        return parsePushTag(pushMsg);
    }

    /**
     * Expects a map-style string such as "{a=1, tag=x}". It strips the braces, splits on commas
     * and returns the first trimmed item value that starts with tag=, here "x". It returns "" when
     * the braces are missing or no tag is found.
     */
    private static String parsePushTag(String msg) {
        if (!msg.startsWith("{") || !msg.endsWith("}")) {
            return "";
        }
        msg = msg.substring(1, msg.length() - 1);
        String[] items = msg.split(",");
        for (String item : items) {
            if (item.trim().startsWith("tag=")) {
                return item.replace("tag=", "").trim();
            }
        }
        return "";
    }
}

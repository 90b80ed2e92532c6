/*
 * Registers a user and device token with the push backend, skipping a user already registered on
 * the same channel within 15 days and retrying failed sends up to ten times. regUser builds a
 * signed, key-sorted parameter map and starts regUserSend. Each callback without code 200 sends
 * again. A success saves a userId_channel marker in UserDefault, and the user and guest flag in
 * PrefUtils, which AbstractAllPush reads next time. All state is static and shared across calls.
 */
package com.dalsalia.sdk.push;

import android.util.Log;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.sdk.SysApi;
import com.dalsalia.sdk.UserDefault;
import com.dalsalia.sdk.UtilityExtension;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

abstract class AbstractPushUserReg {
    private static final String TAG = AbstractAllPush.TAG;
    private static String isGuest = "";
    private static String userId = "";
    private static int pushChannel = 0;

    private static String api = "";
    private static String apiTest = "https://apitest.example";
    private static int tryUserRegCur = 0;
    private static final int TRY_USER_REG_MAX = 10;

    static void regUser(String pIsGuest, String puserId, String token, int pushChannel, String appId, String serverId, boolean isDebug) {
        // In debug, the first call copies apiTest into api and nulls apiTest, so the switch
        // happens only once.
        if (isDebug && apiTest != null) {
            api = apiTest;
            apiTest = null;
        }
        userId = puserId;
        isGuest = pIsGuest;
        AbstractPushUserReg.pushChannel = pushChannel;
        if (isUserHasReg(userId, pushChannel)) {
            L.d(TAG, "userid " + puserId + " has reg.");
            return;
        }
        if ("".equals(token)) {
            L.d(TAG, "umeng token is empty.");
            return;
        }
        // The local api shadows the field and holds the registry path built from the base,
        // serverId, appId and userId.
        String api = String.format("%s/push/v1/%s/%s/%s/registry", AbstractPushUserReg.api, serverId, appId, userId);
        String match = SysApi.getBundleID() + SysApi.getAppSigning();
        L.d(TAG, "getBundleID: " + SysApi.getBundleID());
        L.d(TAG, "getAppSigning: " + SysApi.getAppSigning());
        String appUniqueKey = UtilityExtension.generateMD5(match);
        String appVersion = SysApi.getAppVersion();
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        Map<String, Object> params = new TreeMap<>();
        params.put("token", token);
        params.put("appUniqueKey", appUniqueKey);
        params.put("providerType", pushChannel);
        params.put("appVersion", appVersion);
        params.put("timestamp", timestamp);
        Log.d(TAG, "appUniqueKey:" + appUniqueKey);

        // The TreeMap sorts the keys, so the signed string lists appUniqueKey, appVersion,
        // providerType, timestamp, token in that order. sign is added afterwards so that it is not
        // part of its own input.
        params.put("sign", UtilityExtension.generateMD5(AbstractPushHttp.mapToUrlParam(params) + "&key=" + ""));
        tryUserRegCur = 0;

        regUserSend(api, params);
    }

    /**
     * The stored marker is reset to "-1" before the server call, so isUserHasReg no longer skips
     * the next regUser. The server result is ignored.
     */
    static void unRegUser(String userId, String token, int pushChannel, String appId, String serverId) {
        UserDefault.setStringForKey("PUSH_LastPushUserId", "-1");
        AbstractPushHttp.unRegistry(userId, serverId, new AbstractPushHttp.HttpCallback() {
            @Override
            public void onResult(boolean isOk, String result) {
            }
        });
    }

    /**
     * Each attempt increments the shared counter, which regUser resets: with TRY_USER_REG_MAX 10,
     * calls 1 to 10 send and the 11th stops. Retries follow at once with no delay. The values
     * captured below fix what a success saves, even if regUser changes the static fields in the
     * meantime.
     */
    private static void regUserSend(final String api, final Map<String, Object> params) {
        tryUserRegCur++;
        if (tryUserRegCur > TRY_USER_REG_MAX) {
            L.d(TAG, "reg User retry MAX");
            return;
        }

        final String reqUserId = userId;
        final String reqIsGuest = isGuest;
        final int reqPushChannel = pushChannel;
        AbstractPushHttp.HttpCallback callback = new AbstractPushHttp.HttpCallback() {
            @Override
            public void onResult(boolean isOk, String result) {
                if (isOk) {
                    try {
                        HashMap<String, Object> hashMap = new HashMap<>(32);
                        hashMap = (HashMap<String, Object>) (new Gson().fromJson(result, hashMap.getClass()));
                        String code = hashMap.get("code").toString();
                        String msg = hashMap.get("message").toString();

                        L.d(TAG, "reg User code:" + code);
                        L.d(TAG, "reg User msg :" + msg);

                        // Gson turns JSON numbers into Double, so a code of 200 arrives as "200.0"
                        // and is parsed and rounded. A missing code or message throws, is caught
                        // and leads to a retry.
                        if (Math.round(Float.parseFloat(code)) == 200) {
                            L.d(TAG, "reg User Success!");
                            saveUserReged(reqUserId, reqPushChannel);
                            savePushUserInfo(reqUserId, reqIsGuest);
                            return;
                        } else {
                            L.d(TAG, "reg User Failed!");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    L.d(TAG, "reg User failed. ");
                }

                regUserSend(api, params);
            }
        };
        AbstractPushHttp.pushHttp(reqUserId, params, callback);
    }

    public static void clearBadge() {
        AbstractPushHttp.clearBadge();
    }

    /**
     * Example: marker "42_6" saved 864000 s (10 days) ago gives true; the same marker 16 days
     * later, or marker "42_2", gives false.
     */
    private static boolean isUserHasReg(String userid, int pushChannel) {
        Long cur = System.currentTimeMillis() / 1000;
        Long lastPostTm = Long.parseLong(UserDefault.getStringForKey("PUSH_LastPushTime", "0"));

        String lastPostUserId = UserDefault.getStringForKey("PUSH_LastPushUserId", "-1");

        // registration is considered valid for 15 days
        return (userid + "_" + pushChannel).equals(lastPostUserId) && (cur - lastPostTm < 1296000L);
    }

    private static void saveUserReged(String uid, int pushChannel) {

        UserDefault.setStringForKey("PUSH_LastPushTime", Long.valueOf(System.currentTimeMillis() / 1000).toString());

        UserDefault.setStringForKey("PUSH_LastPushUserId", uid + "_" + pushChannel);

    }

    private static void savePushUserInfo(String uid, String isGuest) {
        PrefUtils.setUserid(MyApp.mContext, uid);
        PrefUtils.setIsGuest(MyApp.mContext, isGuest);

    }

}

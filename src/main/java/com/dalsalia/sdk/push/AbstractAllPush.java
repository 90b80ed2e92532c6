/*
 * Picks one push channel for the device and registers the current user with the push backend once
 * both a user ID and a device token are known. init tries the Xiaomi, Meizu and Huawei
 * initialisers in turn and falls back to Umeng when none of them matched. initUser and initToken
 * can arrive in either order; each stores its value and calls regUser, which waits until userId,
 * token and isGuest are all non-empty. All state is static and is read by the other push classes.
 */
package com.dalsalia.sdk.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;

public abstract class AbstractAllPush {

    /**
     * The numeric values are sent to the server as providerType and are not contiguous, so use
     * getValue, not ordinal.
     */
    enum PushChannel {
        UNKONWN(0),
        XIAOMI(2),
        HUAWEI(3),
        MEIZU(4),
        UMENG(6);

        private final int value;

        private PushChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    static final String TAG = AbstractAllPush.class.getSimpleName();
    static boolean isDebug;

    private static String appId = "";
    private static String isGuest = "";
    private static String serverId = "";
    private static String token = "";
    private static String userId = "";
    private static PushChannel currentChannel = PushChannel.UNKONWN;


    /**
     * Each matching initialiser overwrites currentChannel, so a device that matches several ends
     * on the last one: HUAWEI over MEIZU over XIAOMI. Only the XIAOMI branch clears the badge.
     */
    public static void init(Context activity, String appId, String serverId, boolean pisDebug) {
        isDebug = pisDebug;
        AbstractAllPush.appId = appId;
        AbstractAllPush.serverId = serverId;

        //小米
        if (AbstractXiaomiPush.init(activity)) {
            L.d("clearBadge---init");
            clearBadge(activity);
            currentChannel = PushChannel.XIAOMI;
            L.d(TAG, "using xiaomi push");
        }
        //魅族
        if (AbstractMeiZuPush.init(activity)) {
            currentChannel = PushChannel.MEIZU;
            L.d(TAG, "using meizu push");
        }
        //华为
        if (AbstractHuaWeiPush.init(activity)) {
            currentChannel = PushChannel.HUAWEI;
            L.d(TAG, "using huawei push");
        }
        if (currentChannel == PushChannel.UNKONWN) {
            currentChannel = PushChannel.UMENG;
            AbstractUmengPush.init(activity, isDebug);
            L.d(TAG, "using umeng push");
        }
    }

    static String getUserId() {
        return userId;
    }

    public static void initUser(String puserId, String pIsGuest) {
        L.d(TAG, "current channel: " + currentChannel);
        L.d(TAG, "got userid: " + puserId);
        userId = puserId;
        isGuest = pIsGuest;
        regUser();
    }

    static void initToken(String pToken) {
        L.d(TAG, "current channel: " + currentChannel);
        L.d(TAG, "got token: " + pToken);
        token = pToken;
        regUser();
    }

    /**
     * With guest flag "0", a different previously stored user is unregistered and the new user is
     * registered. Otherwise the stored guest flag is used: with a stored user ID, re-registration
     * happens only if that flag is "1" and the user changed (stored 42, new 57 unregisters 42,
     * then registers 57); with an empty stored ID it registers directly; with no stored flag
     * nothing is sent.
     */
    private static void regUser() {

        if (userId != null && token != null && isGuest != null && !userId.isEmpty() && !token.isEmpty() && !isGuest.isEmpty()) {
            String preUserid = PrefUtils.getUserid(MyApp.mContext);
            if ("0".equals(isGuest)) {
                if (!TextUtils.isEmpty(preUserid) && !TextUtils.equals(preUserid, userId)) {
                    AbstractPushUserReg.unRegUser(preUserid, token, currentChannel.getValue(), appId, serverId);
                }
                AbstractPushUserReg.regUser(isGuest, userId, token, currentChannel.getValue(), appId, serverId, isDebug);
            } else {
                String preIsGuest = PrefUtils.getIsGuest(MyApp.mContext);
                if (!TextUtils.isEmpty(preIsGuest)) {
                    if (!"".equals(preUserid)) {
                        if ("1".equals(preIsGuest) && !TextUtils.equals(preUserid, userId)) {
                            AbstractPushUserReg.unRegUser(preUserid, token, currentChannel.getValue(), appId, serverId);
                            AbstractPushUserReg.regUser(preIsGuest, userId, token, currentChannel.getValue(), appId, serverId, isDebug);
                        }
                    } else {
                        AbstractPushUserReg.regUser(preIsGuest, userId, token, currentChannel.getValue(), appId, serverId, isDebug);
                    }
                }
            }
        } else {
            L.d(TAG, "reg user not ready");
        }
    }

    public static void clearBadge(Context context) {
        L.d("clearBadge---clearBadge");

        // The match on MODEL or MANUFACTURER is exact and case-sensitive; on any other device
        // neither the server badge reset nor the notification clearing runs.
        if (!"Xiaomi".equals(android.os.Build.MODEL) && !"Xiaomi".equals(android.os.Build.MANUFACTURER)) {
            return;
        }
        L.d("clearBadge===clearBadge");
        AbstractPushUserReg.clearBadge();
        AbstractXiaomiPush.clearNotification(context);//Xiaomi

    }
}

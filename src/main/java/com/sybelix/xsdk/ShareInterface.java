package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.protostar.bean.appbean.LuaGetShareCircleQrcode;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.share.BaseShareData;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.Share;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ResizeLayout;
import org.cocos2dx.lua.AppActivity;

/**
 * init must receive an AppActivity because of the casts here and in the callbacks. Every other
 * method depends on mActivity.
 */
public class ShareInterface {
    private static final String TAG = "ShareInterface";

    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;
    private static int _shareCallBack = -1;
    /**
     * Sent to Lua as text, "0" or "-1".
     */
    private static int shareStatus = -1;//分享的结果 ( -1 失败  0成功)
    private static ResizeLayout sRootLayout;

    public static void init(Activity activity) {
        mActivity = activity;
        sRootLayout = ((AppActivity) mActivity).getMframeLayout();
    }

    /**
     * 第三方分享(SDK)
     *
     * @param title
     * @param content
     * @param url
     * @param dataStr
     * @param callback
     */
    public static void gameShareSystem(String title, String content, String url, String dataStr, int callback, boolean isFriendCircle) {
        // Gson returns null for a null or empty string, so dataMap falls back to an empty map.
        Map<String, String> dataMap = new Gson().fromJson(dataStr, new TypeToken<Map<String, String>>() {
        }.getType());
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        for (Map.Entry<String, String> entry : dataMap.entrySet()
        ) {
            Logger.d(TAG, "key:value = " + entry.getKey() + ":" + entry.getValue());
        }

        ShareUtil shareUtil = new ShareUtil(title, content, dataMap, isFriendCircle, mActivity);
        shareUtil.hiddenInviteNoticeDialog();
        shareUtil.setCallback(new Share.ShareCallback() {
            @Override
            public void onShareResult(boolean success, Share.ShareError error, String message) {
                if (success) {
                    shareStatus = 0;
                } else {
                    shareStatus = -1;
                }
                // Landscape is restored before Lua is told the result.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                onShareCallBack(Integer.toString(shareStatus), callback);
            }
        }).share();
    }

    /**
     * jsonStr must map onto LuaGetShareCircleQrcode with path and data. Lua receives status 0 with
     * the code in qrCode, or status 1 with the error text in qrCode.
     */
    public static void getShareCircleQrcode(String jsonStr, int handler) {
        L.d(TAG, "jsonStr=====>" + jsonStr);
        L.d(TAG, "handler=====>" + handler);

        LuaGetShareCircleQrcode shareCircleQrcode = GjsonUtil.fromJson(jsonStr, LuaGetShareCircleQrcode.class);
        String path = shareCircleQrcode.path;
        Map<String, String> data = shareCircleQrcode.data;
        ShareManager.getInstance().getNewShareDataH5(path, data, new ShareManager.NewShareCallback() {
            @Override
            public void onSuccess(BaseShareData baseShareData) {
                String qrcode = baseShareData.qrCode;
                L.d(TAG, "onSuccess===========>" + qrcode);
                LuaGetShareCircleQrcode luaGetShareCircleQrcode = new LuaGetShareCircleQrcode();
                luaGetShareCircleQrcode.status = 0;
                luaGetShareCircleQrcode.qrCode = qrcode;
                String json = new GsonBuilder().disableHtmlEscaping().create().toJson(luaGetShareCircleQrcode);
                onShareCallBackForLua(json, handler);
            }

            @Override
            public void onError(String e) {
                L.d(TAG, "onError===========>" + e);
                LuaGetShareCircleQrcode luaGetShareCircleQrcode = new LuaGetShareCircleQrcode();
                luaGetShareCircleQrcode.status = 1;
                luaGetShareCircleQrcode.qrCode = e;
                String json = new GsonBuilder().disableHtmlEscaping().create().toJson(luaGetShareCircleQrcode);
                onShareCallBackForLua(json, handler);
            }
        });
    }

    /**
     * 直接分享图片(SDK)
     *
     * @param localImagePath
     * @param isFriendCircle
     */
    public static void shareCircle(String localImagePath, boolean isFriendCircle, int callbackHandler) {
        // A synchronous exception is reported through the same handler with status 1, and the
        // exception message goes in msg.
        try {
            Share.imgToWeixinShare(mActivity, localImagePath, isFriendCircle ? Share.WeixinShareSelector.Pengyouquan : Share.WeixinShareSelector.Haoyou, (success, error, msg) -> {
                LuaGetShareCircleQrcode baseShareData = new LuaGetShareCircleQrcode();
                if (success) {
                    baseShareData.status = 0;
                    baseShareData.msg = "分享成功";
                } else {
                    baseShareData.status = 1;
                    baseShareData.msg = msg;
                }
                String json = new GsonBuilder().disableHtmlEscaping().create().toJson(baseShareData);
                onShareCallBackForLua(json, callbackHandler);
            });
        } catch (Exception e) {
            LuaGetShareCircleQrcode baseShareData = new LuaGetShareCircleQrcode();
            baseShareData.status = 1;
            baseShareData.msg = e.getMessage();
            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(baseShareData);
            onShareCallBackForLua(json, callbackHandler);
        }
    }

    /**
     * 回调lua，把分享的状态值传递回去(SDK)
     *
     * @param status 分享成功状态
     * @param CBK    注册的回调id
     */
    private static void onShareCallBack(String status, int CBK) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Lua functions are called through runOnGLThread because the Lua state lives on
                // the GL thread.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(CBK, status);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(CBK);
            }
        });
    }

    /**
     * 新的回调(SDK)
     *
     * @param status
     * @param CBK
     */
    private static void onShareCallBackForLua(String status, int CBK) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // As in onShareCallBack, CBK is released once Lua has been called.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(CBK, status);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(CBK);
            }
        });
    }
}

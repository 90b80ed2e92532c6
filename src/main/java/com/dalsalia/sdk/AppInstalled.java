/*
 * Static checks for whether the WeChat and QQ clients are installed, each built on MyApp's
 * app-wide context; hasWeibo returns true without checking anything.
 */
package com.dalsalia.sdk;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.GameConfig;

import org.cocos2dx.lua.ConstString;

/**
 * 用于检测第三方应用安装状况
 */
public abstract class AppInstalled {

    public static boolean hasWeixin() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApp.mContext, ConstString.wxAPPID, true);
        // The app id is registered again on every call, before the installed check runs.
        wxApi.registerApp(ConstString.wxAPPID);
        return wxApi.isWXAppInstalled();
    }

    public static boolean hasQQ() {
        Tencent mTencent = Tencent.createInstance(GameConfig.QQAppId, MyApp.mContext);
        return mTencent.isQQInstalled(MyApp.mContext);
    }

    public static boolean hasWeibo() {
        return true;
    }
}

package com.sybelix.xsdk.wechart;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.ConstString;

/**
 * The Lua game's side of WeChat. init registers the app's WeChat id (ConstString.wxAPPID) with
 * WeChat as soon as the game's activity starts, so WeChat accepts the game's requests.
 */
public class WXLuaInterface {

    public static void init(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ConstString.wxAPPID, true);
        api.registerApp(ConstString.wxAPPID);
    }
}

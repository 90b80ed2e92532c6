/*
 * Opens a WeChat mini program by user name and path through WXInterface, after first initialising
 * it with the activity and the app ID from ConstString. The three methods differ only in the third
 * argument passed to openMiniProgram: 0, 1 and 2.
 */
package com.dalsalia.sdk;

import android.app.Activity;

import com.sybelix.xsdk.WXInterface;

import org.cocos2dx.lua.ConstString;

public abstract class MiniProgram {

    public static void openMiniProgram(Activity activity, String userName, String path) {
        WXInterface.init(activity);
        WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
        WXInterface.openMiniProgram(userName, path, 0);
    }

    public static void openMiniProgramTest(Activity activity, String userName, String path) {
        WXInterface.init(activity);
        WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
        WXInterface.openMiniProgram(userName, path, 1);
    }

    public static void openMiniProgramPreview(Activity activity, String userName, String path) {
        WXInterface.init(activity);
        WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
        WXInterface.openMiniProgram(userName, path, 2);
    }
}

/*
 * Holds process-wide Youdao helpers: a one-time SDK initialization guard and a video playback
 * option.
 */
package com.dalsalia.huyusdk.youdao.util;

import android.content.Context;

import com.dalsalia.huyusdk.base.util.LogUtil;
import com.youdao.sdk.common.YouDaoAd;
import com.youdao.sdk.common.YoudaoSDK;

public class YouDaoUtils {
    public final static String YOU_DAO_URL = "you_dao_url";
    /**
     * Static and shared by all loaders. The first call to isYoudaoSDKInit sets it, so later calls
     * skip YoudaoSDK.init.
     */
    public static boolean isYoudaoSDKInit = false;

    public static void youDaoVideoStrategy() {
        YouDaoAd.getYouDaoOptions().getDefaultVideoStrategy().setBackPlay(true);
    }
    public static boolean isYoudaoSDKInit(Context context) {
        if(!isYoudaoSDKInit){
            //全局配置初始化
            YoudaoSDK.init(context);
            LogUtil.e("XIAOMING:YoudaoSDK初始化");
            isYoudaoSDKInit = true;
        }

        return isYoudaoSDKInit;
    }
}

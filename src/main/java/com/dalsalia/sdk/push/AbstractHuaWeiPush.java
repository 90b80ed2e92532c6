/*
 * Initialises the HMS agent and, through initInfo, requests a push token and connects, but only on
 * Huawei devices that report EMUI level 11 or higher. The same check guards both methods. Both
 * callbacks only log the integer result code, and no token value is handled here.
 */
package com.dalsalia.sdk.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.SystemUtil;

public abstract class AbstractHuaWeiPush {
    private static String TAG = AbstractAllPush.TAG;

    public static boolean init(Context activity) {
        if (MzSystemUtils.isHuaWei() && SystemUtil.getEMUI() >= 11) {
            // The Context is cast to Application, so callers must pass the application object; any
            // other Context throws ClassCastException.
            HMSAgent.init((Application) activity);
            return true;
        }
        return false;
    }

    public static void initInfo(Activity activity) {
        if (MzSystemUtils.isHuaWei() && SystemUtil.getEMUI() >= 11) {
            //华为
            getToken();
            connect(activity);
        }
    }

    private static void getToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst) {
                L.i(TAG, "getToken==" + rst + "====>");
            }
        });
    }

    private static void connect(Activity activity) {
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                L.i(TAG, "connect==" + rst + "====>");
            }
        });
    }
}

/*
 * Initializes ADManager with the activity's application and the given app id, guarded by a static
 * flag so later calls do nothing.
 */
package com.dalsalia.huyusdk.rs;

import android.app.Activity;

import cn.evvitra.ad.core.ADManager;

public class RuiShiManage  {

    public static boolean isInitRuiShi;


    public static void initRuiShi(Activity activity, String appId) {
        if (!isInitRuiShi) {
            ADManager.getInstance().init(activity.getApplication(), appId);
            isInitRuiShi = true;
        }
    }
}

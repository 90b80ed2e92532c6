package com.dalsalia.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * Brings up the WeChat app itself (its launcher screen), e.g. so the user can paste a copied code
 * there.
 */
public abstract class LaunchWeChartApi {

    private static final String TAG = "LaunchWeChartApi";

    /**
     * Starts WeChat's launcher activity in its own task. When WeChat is not installed a toast says
     * so and nothing else happens.
     */
    public static void getWechatApi(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Launch WeChat failed", e);
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}

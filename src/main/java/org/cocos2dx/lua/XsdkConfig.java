package org.cocos2dx.lua;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Which optional SDKs this build uses, read once from the manifest's meta-data by
 * initXsdkConfig (AGApplication.onCreate calls it before asking).
 * - Umeng push: on when meta-data UMENG_APPKEY is set and not empty, since Umeng cannot start
 *   without it.
 * - Qiyu customer service: on unless meta-data XSDK_USE_QIYU is false.
 * Before initXsdkConfig runs both are off.
 */
public class XsdkConfig {

    private static final String TAG = "XsdkConfig";

    static final String META_UMENG_APPKEY = "UMENG_APPKEY";
    static final String META_USE_QIYU = "XSDK_USE_QIYU";

    private static boolean sUseUmengPush = false;
    private static boolean sUseQiYu = false;

    public static void initXsdkConfig(AGApplication application) {
        Bundle metaData = metaData(application);
        sUseUmengPush = metaData != null && !TextUtils.isEmpty(metaData.getString(META_UMENG_APPKEY));
        sUseQiYu = metaData == null || metaData.getBoolean(META_USE_QIYU, true);
        Log.d(TAG, "umengPush=" + sUseUmengPush + " qiyu=" + sUseQiYu);
    }

    public static boolean isUseUmengPush() {
        return sUseUmengPush;
    }

    public static boolean isUseQiYu() {
        return sUseQiYu;
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "own package not found", e);
            return null;
        }
    }
}

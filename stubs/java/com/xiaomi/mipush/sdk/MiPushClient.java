// Plain stand-in for com.xiaomi.mipush.sdk.MiPushClient, the Mi push client. There is no push
// service here: registerPush gives this device a registration id derived from
// Settings.Secure.ANDROID_ID (kept in the app's shared preferences) that getRegId returns; no
// message ever arrives and no notification is shown, so clearNotification has nothing to clear.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

public class MiPushClient {
    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = deviceRegId(context);
        prefs(context).edit().putString(KEY_REG_ID, regId).apply();
        Logger.log("registerPush (stand-in) appId=" + appId + " regId=" + regId);
    }

    /** The id registerPush stored, or null before registration. */
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    public static void clearNotification(Context context) {
        Logger.log("clearNotification (stand-in): nothing shown");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A name-based UUID of "mipush:" + ANDROID_ID (or the build fingerprint when unset). */
    private static String deviceRegId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT + "/" + Build.MODEL;
        }
        return UUID.nameUUIDFromBytes(("mipush:" + id).getBytes(Charset.forName("UTF-8"))).toString();
    }
}

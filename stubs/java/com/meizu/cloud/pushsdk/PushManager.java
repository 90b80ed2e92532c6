// Plain stand-in for com.meizu.cloud.pushsdk.PushManager, the Flyme push client. There is no push
// service here: register answers at once by broadcasting MzPushMessageReceiver
// .ACTION_REGISTER_FEEDBACK to the app's own package, with code "200" and a push id derived from
// Settings.Secure.ANDROID_ID, so the app's receiver (if the manifest declares one) reports the
// token to the app's own server registration.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        String pushId = devicePushId(context);
        Intent intent = new Intent(MzPushMessageReceiver.ACTION_REGISTER_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_METHOD, MzPushMessageReceiver.METHOD_REGISTER_STATUS)
                .putExtra(MzPushMessageReceiver.EXTRA_CODE, BasicPushStatus.SUCCESS_CODE)
                .putExtra(MzPushMessageReceiver.EXTRA_STATUS_MESSAGE, "registered (stand-in)")
                .putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId);
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            Log.w(TAG, "register: no receiver for " + intent.getAction() + " in the manifest");
        }
        context.sendBroadcast(intent);
    }

    /** A name-based UUID of "meizu:" + ANDROID_ID (or the build fingerprint when unset), no dashes. */
    private static String devicePushId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT + "/" + Build.MODEL;
        }
        return UUID.nameUUIDFromBytes(("meizu:" + id).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
    }
}

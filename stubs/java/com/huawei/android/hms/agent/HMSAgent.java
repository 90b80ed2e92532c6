// Plain stand-in for com.huawei.android.hms.agent.HMSAgent, the HMS push agent. There is no HMS
// service here: connect answers 0, and Push.getToken answers 0 and then broadcasts
// PushReceiver.ACTION_TOKEN to the app's own package with a token derived from
// Settings.Secure.ANDROID_ID, so the app's PushReceiver subclass (if the manifest declares one)
// reports it to the app's own server registration. Results are posted to the main looper.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.nio.charset.Charset;
import java.util.UUID;

public final class HMSAgent {
    private static final String TAG = "HMSAgent";

    public static final int SUCCESS = 0;
    /** Push.getToken before init: there is no context to broadcast with. */
    public static final int ERROR_NOT_INITED = -1000;

    private static volatile Context sContext;

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        sContext = application;
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        if (sContext == null && activity != null) {
            sContext = activity.getApplicationContext();
        }
        if (handler == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(SUCCESS);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            final Context context = sContext;
            post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        Log.w(TAG, "getToken before init");
                        if (handler != null) {
                            handler.onResult(ERROR_NOT_INITED);
                        }
                        return;
                    }
                    if (handler != null) {
                        handler.onResult(SUCCESS);
                    }
                    Bundle extras = new Bundle();
                    extras.putString(PushReceiver.EXTRA_BELONG_ID, "");
                    Intent intent = new Intent(PushReceiver.ACTION_TOKEN)
                            .setPackage(context.getPackageName())
                            .putExtra(PushReceiver.EXTRA_TOKEN, deviceToken(context))
                            .putExtras(extras);
                    if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
                        Log.w(TAG, "getToken: no receiver for " + intent.getAction() + " in the manifest");
                    }
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    /** A name-based UUID of "hms:" + ANDROID_ID (or the build fingerprint when unset), no dashes. */
    private static String deviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT + "/" + Build.MODEL;
        }
        return UUID.nameUUIDFromBytes(("hms:" + id).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
    }
}

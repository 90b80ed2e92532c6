// Plain stand-in for com.umeng.message.PushAgent, the Umeng push client. There is no push server
// here: register answers onSuccess (on the main looper) with a token derived from the device's
// Settings.Secure.ANDROID_ID, so the app's own server registration runs; no message ever arrives,
// so the handlers are only kept (and handed back by their getters). The notification settings are
// kept and read by nothing.
package com.umeng.message;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";

    private static PushAgent sInstance;

    private final Context mContext;
    private String mResourcePackageName;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;
    private int mDisplayNotificationNumber;
    private int mNotificationPlaySound;
    private int mNotificationPlayVibrate;
    private int mNotificationPlayLights;

    private PushAgent(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** Answers onSuccess on the main looper with a token derived from ANDROID_ID. */
    public void register(final IUmengRegisterCallback callback) {
        final String token = deviceToken(mContext);
        Log.d(TAG, "register (stand-in): token " + token);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public void setNotificationPlaySound(int mode) {
        mNotificationPlaySound = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        mNotificationPlayVibrate = mode;
    }

    public void setNotificationPlayLights(int mode) {
        mNotificationPlayLights = mode;
    }

    /**
     * A stable 32-hex-digit token: a name-based UUID of "umeng:" + ANDROID_ID (or, when that is
     * unset, the build fingerprint), without dashes.
     */
    private static String deviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT + "/" + Build.MODEL;
        }
        return UUID.nameUUIDFromBytes(("umeng:" + id).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
    }
}

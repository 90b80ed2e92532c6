// Plain stand-in for com.tencent.tauth.Tencent, the QQ open SDK entry point. QQ cannot be reached
// from here: shareToQQ and publishToQzone answer the listener with onError (posted to the main
// looper), onActivityResultData has no result to hand on, and isQQInstalled asks the package
// manager whether the QQ app is installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** The error code every share answers with. */
    public static final int ERROR_UNAVAILABLE = -6;
    public static final String ERROR_MESSAGE = "QQ open SDK not available (stand-in)";

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerError(listener, "shareToQQ");
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerError(listener, "publishToQzone");
    }

    /** No QQ activity was started, so no result belongs to it: returns false, calls nothing. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void answerError(final IUiListener listener, final String call) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, ERROR_MESSAGE, call));
            }
        });
    }
}

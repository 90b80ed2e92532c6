// Plain stand-in for com.tencent.smtt.sdk.QbSdk, the X5 web core loader. There is no X5 core here;
// pages load in the system web view (see WebView). initX5Environment answers the callback on the
// main looper: onCoreInitFinished, then onViewInitFinished(false), i.e. "the X5 core is not used".
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}

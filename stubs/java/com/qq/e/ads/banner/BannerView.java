// Plain stand-in for com.qq.e.ads.banner.BannerView: an empty FrameLayout. loadAD answers the
// listener's onNoAD ("no ad"), posted to the main looper; the ad SDK is not in this build.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private static final int NO_AD_CODE = 204;
    private static final String NO_AD_MESSAGE = "no ad (stand-in: the ad SDK is not in this build)";

    private BannerADListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read when the answer runs, so a listener set after loadAD still hears it.
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

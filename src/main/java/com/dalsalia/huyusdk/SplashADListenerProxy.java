/*
 * Forwards splash ad events to the caller's SplashADListener and adds stats uploads and daily
 * counters for the mid. The showed and isClicked flags limit show and click handling to the first
 * event of each kind per proxy instance. Dismiss, no-ad and tick events pass straight through.
 */
package com.dalsalia.huyusdk;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;

/**
 * 开屏广告展示、点击等统计
 */
public class SplashADListenerProxy implements SplashADListenerWithAD {


    private boolean showed = false;
    private SplashADListener splashADListener;

    private String mid;
    private boolean isClicked = false;

    public SplashADListenerProxy(SplashADListener splashADListener, String mid) {
        this.splashADListener = splashADListener;
        this.mid = mid;
    }

    @Override
    public void onADDismissed() {
        splashADListener.onADDismissed();
    }

    @Override
    public void onNoAD(ADError error) {
        splashADListener.onNoAD(error);
    }

    @Override
    public void onADLoaded(IAD iad,String type) {
        // Only uploads a load stat tagged with type, and the caller is not notified.
        StatController.uploadThirdADStat8(iad.getExtra(), "1", "成功", type);
    }

    @Override
    public void onADPresent(IAD iad) {
        if (!showed) {
            StatController.uploadShowStat(iad);
            showed = true;
            splashADListener.onADPresent();
            DayPreferenceHelper.setShowCount(mid);
            DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
        }
    }

    @Override
    public void onADClicked(IAD iad) {
        // Later clicks on the same proxy upload nothing and don't reach the caller.
        if (!isClicked) {
            isClicked = true;
            StatController.uploadClickStat(iad);
            splashADListener.onADClicked();
            DayPreferenceHelper.setClickCount(mid);
        }

    }

    @Override
    public void onADTick(long millisUntilFinished) {
        splashADListener.onADTick(millisUntilFinished);
    }



}

package com.dalsalia.huyusdk.base.interstitial;

import android.app.Activity;

import com.dalsalia.huyusdk.base.IAD;

public interface IInterstitialAD extends IAD {
    void showAD(Activity activity);

    void setInterstitialListener(InterstitialListenerWithAD listener);

    /**
     * Closes the ad if it is showing.
     */
    void destroy();
}

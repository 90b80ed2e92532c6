package com.dalsalia.huyusdk.base.interstitial;

import android.app.Activity;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;

/**
 * Loads one interstitial source. Implementations need a public no-argument constructor, because
 * the waterfall creates them by class name.
 */
public interface IInterstitialADLoader {
    void loadInterstitialAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback);
}

package com.dalsalia.huyusdk.base.interstitial;

import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a caller of InterstitialAD hears.
 */
public interface InterstitialListener extends IADListener {
    void onADPresent();

    void onADClicked();

    void onADDismissed();

    @Override
    void onNoAD(ADError error);
}

package com.dalsalia.huyusdk.base.interstitial;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What an interstitial ad reports, naming itself so stats can be taken from its extras.
 */
public interface InterstitialListenerWithAD extends IADListener {
    void onADDismissed();

    @Override
    void onNoAD(ADError error);

    void onADPresent(IAD iad);

    void onADClicked(IAD iad);

    void onVideoComplete(IAD iad);
}

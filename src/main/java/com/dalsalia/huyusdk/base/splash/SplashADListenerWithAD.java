package com.dalsalia.huyusdk.base.splash;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a splash loader reports, naming the ad so stats can be taken from its extras.
 */
public interface SplashADListenerWithAD extends IADListener {
    void onADDismissed();

    @Override
    void onNoAD(ADError error);

    /**
     * @param type what the load stat carries as its last field (the load time or a request id)
     */
    void onADLoaded(IAD iad, String type);

    void onADPresent(IAD iad);

    void onADClicked(IAD iad);

    void onADTick(long millisUntilFinished);
}

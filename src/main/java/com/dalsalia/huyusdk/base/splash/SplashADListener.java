package com.dalsalia.huyusdk.base.splash;

import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a caller of SplashAD hears.
 */
public interface SplashADListener extends IADListener {
    void onADPresent();

    void onADClicked();

    /**
     * @param millisUntilFinished time left on the splash countdown
     */
    void onADTick(long millisUntilFinished);

    void onADDismissed();

    @Override
    void onNoAD(ADError error);
}

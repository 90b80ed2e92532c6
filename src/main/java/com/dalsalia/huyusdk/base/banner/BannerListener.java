package com.dalsalia.huyusdk.base.banner;

import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a caller of BannerAD hears.
 */
public interface BannerListener extends IADListener {
    void onADPresent();

    void onADClicked();

    void onADDismissed();

    @Override
    void onNoAD(ADError error);
}

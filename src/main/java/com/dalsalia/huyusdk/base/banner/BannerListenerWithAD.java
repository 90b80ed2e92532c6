package com.dalsalia.huyusdk.base.banner;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;

/**
 * What a banner ad reports, naming itself so stats can be taken from its extras.
 */
public interface BannerListenerWithAD extends IADListener {
    void onADPresent(IAD iad);

    void onADClicked(IAD iad);

    void onADDismissed();

    @Override
    void onNoAD(ADError error);
}

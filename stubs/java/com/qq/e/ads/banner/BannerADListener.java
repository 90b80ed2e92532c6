// Plain stand-in for com.qq.e.ads.banner.BannerADListener: the banner callbacks the app
// implements. The stand-in BannerView only ever calls onNoAD.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError adError);

    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}

// Plain stand-in for com.qq.e.ads.banner.AbstractBannerADListener: a BannerADListener where only
// onNoAD and onADReceiv must be written; the other callbacks do nothing.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener implements BannerADListener {

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }
}

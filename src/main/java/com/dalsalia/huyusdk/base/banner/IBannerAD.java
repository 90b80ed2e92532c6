package com.dalsalia.huyusdk.base.banner;

import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.IAD;

public interface IBannerAD extends IAD {
    void setBannerListener(BannerListenerWithAD listener);

    /**
     * Puts the banner into the container.
     */
    void show(ViewGroup container);
}

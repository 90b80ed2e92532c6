package cn.evvitra.ad.adapter.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * The exposure callback of the third-party adapters: an ad rendered by another SDK is bound into
 * the container when the app shows it. It is a cn.evvitra.ad.loader.base.NativeExposureCallback,
 * so NativeFeedsData takes either kind.
 */
public abstract class NativeExposureCallback implements cn.evvitra.ad.loader.base.NativeExposureCallback {

    public abstract void bindAdView(ViewGroup container, View contentView);

    @Override
    public void onExposure(ViewGroup nativeView, View contentView) {
        bindAdView(nativeView, contentView);
    }
}

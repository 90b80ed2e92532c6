package cn.evvitra.ad.moudle.natives.model;

import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.loader.base.NativeExposureCallback;

/**
 * A native ad handed to NativeListener.onRequestSuccess. The loader that made it sets the callback
 * that binds it into the app's views; the app calls onExposured when it shows the ad.
 */
public class NativeFeedsData extends BaseData<NativeFeeds> {
    private transient NativeExposureCallback nativeExposuredCallback;

    public void setNativeExposuredCallback(NativeExposureCallback callback) {
        this.nativeExposuredCallback = callback;
    }

    /**
     * nativeView is the container the app shows the ad in, contentView the view inside it that
     * should take clicks (either may be null).
     */
    public void onExposured(ViewGroup nativeView, View contentView) {
        if (nativeExposuredCallback != null) {
            nativeExposuredCallback.onExposure(nativeView, contentView);
        }
    }
}

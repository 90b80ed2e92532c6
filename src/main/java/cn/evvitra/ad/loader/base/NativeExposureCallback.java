package cn.evvitra.ad.loader.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * Called when the app shows a native ad (NativeFeedsData.onExposured): nativeView is the container
 * it is shown in, contentView the view in it that should take clicks.
 */
public interface NativeExposureCallback {

    void onExposure(ViewGroup nativeView, View contentView);
}

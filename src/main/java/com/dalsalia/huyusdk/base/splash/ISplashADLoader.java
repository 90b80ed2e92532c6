package com.dalsalia.huyusdk.base.splash;

import android.app.Activity;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;

/**
 * Loads one splash source without showing it; the loaded ad (an IFeedAD) is shown later.
 */
public interface ISplashADLoader {
    void loadSplashAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback);
}

// Plain stand-in for com.sigmob.windad.WindAds: starting succeeds and does nothing; the ad SDK is
// not in this build.
package com.sigmob.windad;

import android.content.Context;

public final class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    private boolean debugEnable;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        return true;
    }
}

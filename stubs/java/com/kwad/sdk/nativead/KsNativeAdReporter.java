// Plain stand-in for com.kwad.sdk.nativead.KsNativeAdReporter: reports nothing; the ad SDK is not
// in this build.
package com.kwad.sdk.nativead;

import com.kwad.sdk.export.i.KsNativeAd;

public final class KsNativeAdReporter {

    private KsNativeAdReporter() {
    }

    public static void reportAdVideoPlayStart(KsNativeAd ad) {
    }

    public static void reportAdVideoPlayEnd(KsNativeAd ad) {
    }
}

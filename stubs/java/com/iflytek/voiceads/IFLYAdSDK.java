// Plain stand-in for com.iflytek.voiceads.IFLYAdSDK: init succeeds and does nothing; the ad SDK
// is not in this build.
package com.iflytek.voiceads;

import android.content.Context;

public final class IFLYAdSDK {

    private IFLYAdSDK() {
    }

    public static void init(Context context) {
    }
}

// Plain stand-in for com.youdao.sdk.common.YoudaoSDK: init succeeds and does nothing; the ad SDK
// is not in this build.
package com.youdao.sdk.common;

import android.content.Context;

public final class YoudaoSDK {

    private YoudaoSDK() {
    }

    public static void init(Context context) {
    }
}

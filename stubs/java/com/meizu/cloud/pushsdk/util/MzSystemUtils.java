// Plain stand-in for com.meizu.cloud.pushsdk.util.MzSystemUtils: the device-brand checks, read
// from android.os.Build.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public class MzSystemUtils {

    private MzSystemUtils() {
    }

    /** True when Build.BRAND or Build.MANUFACTURER is "meizu", in any letter case. */
    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when Build.MANUFACTURER or Build.BRAND is "huawei", in any letter case. */
    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }
}

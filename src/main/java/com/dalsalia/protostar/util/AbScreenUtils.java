package com.dalsalia.protostar.util;

import android.content.Context;

/**
 * Screen size for layout configs that take dp, such as the one-key login page.
 */
public class AbScreenUtils {

    private AbScreenUtils() {
    }

    /**
     * With isDp the width is converted to dp, otherwise it is in pixels.
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        int width = ScreenUtils.getScreenWidth(context);
        return isDp ? DensityUtils.px2dp(context, width) : width;
    }
}

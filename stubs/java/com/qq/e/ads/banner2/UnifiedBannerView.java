// Plain stand-in for com.qq.e.ads.banner2.UnifiedBannerView: an empty FrameLayout; no ad is ever
// loaded into it, since the ad SDK is not in this build.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {

    public UnifiedBannerView(Context context) {
        super(context);
    }

    public UnifiedBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

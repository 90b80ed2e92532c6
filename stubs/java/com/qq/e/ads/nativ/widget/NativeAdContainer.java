// Plain stand-in for com.qq.e.ads.nativ.widget.NativeAdContainer: a plain FrameLayout, so layouts
// can use it as their root and the app can cast the inflated view to it.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

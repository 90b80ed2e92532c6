/*
 * Subclass of the ZXing QR scanner view whose only addition is a public getter exposing the
 * inherited mCamera field to other code.
 */
package com.sybelix.xsdk;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class CustomZXingView extends ZXingView {
    public CustomZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Camera getmCamera(){
        return mCamera;
    }
}

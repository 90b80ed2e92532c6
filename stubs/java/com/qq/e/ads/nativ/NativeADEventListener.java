// Plain stand-in for com.qq.e.ads.nativ.NativeADEventListener: the native ad event callbacks the
// app implements. Never called here, since no ad is ever loaded.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError adError);

    void onADStatusChanged();
}

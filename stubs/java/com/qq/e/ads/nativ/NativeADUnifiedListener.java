// Plain stand-in for com.qq.e.ads.nativ.NativeADUnifiedListener: the load callbacks of
// NativeUnifiedAD. The stand-in only ever calls onNoAD.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError adError);
}

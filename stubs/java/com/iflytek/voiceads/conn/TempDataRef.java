// Plain stand-in for com.iflytek.voiceads.conn.TempDataRef: the base of a loaded ad, which the
// app's own AdInteraction (com.iflytek.voiceads.g) extends.
package com.iflytek.voiceads.conn;

import android.view.View;

import com.iflytek.voiceads.e.AdResponse;
import com.iflytek.voiceads.param.AdParam;

public abstract class TempDataRef {

    public abstract AdParam getAdAdParam();

    public abstract AdResponse getResponseData();

    public abstract boolean onClickAd();

    public abstract boolean onExposureAd(View view);
}

// Plain stand-in for com.iflytek.voiceads.listener.AdListener: what the app's own AdLoader and
// AdEventHandler report a loaded ad or an error to.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.TempDataRef;

public interface AdListener {
    void onAdLoaded(TempDataRef data);

    void onError(AdError error);
}

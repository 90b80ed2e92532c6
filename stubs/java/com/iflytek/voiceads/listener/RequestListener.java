// Plain stand-in for com.iflytek.voiceads.listener.RequestListener: how AdRequester answers the
// app's own AdLoader. The stand-in AdRequester only ever calls onError.
package com.iflytek.voiceads.listener;

public interface RequestListener {
    void onSuccess(byte[] body);

    void onError(int errorCode);
}

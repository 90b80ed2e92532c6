// Plain stand-in for com.tencent.smtt.sdk.ValueCallback, the X5 web core's value callback: the
// framework's android.webkit.ValueCallback under the X5 name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}

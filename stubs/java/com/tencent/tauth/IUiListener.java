// Plain stand-in for com.tencent.tauth.IUiListener, the result of a QQ share or login. The
// stand-in Tencent answers every call with onError.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

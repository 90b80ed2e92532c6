// Plain stand-in for com.umeng.message.IUmengRegisterCallback, the push registration result the
// app implements. The stand-in PushAgent answers onSuccess with a device-derived token.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}

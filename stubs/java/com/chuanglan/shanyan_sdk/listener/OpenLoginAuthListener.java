// Plain stand-in for com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener, whether the
// authorization page opened (1000 is success; the stand-in always answers a failure code).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}

// Plain stand-in for com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener, the login button /
// back key on the authorization page. The stand-in never opens that page, so it is never called.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}

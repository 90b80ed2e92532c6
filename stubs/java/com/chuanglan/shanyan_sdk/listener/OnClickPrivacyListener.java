// Plain stand-in for com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener, clicks on the
// privacy terms of the authorization page. The stand-in never opens that page, so it is never
// called.
package com.chuanglan.shanyan_sdk.listener;

public interface OnClickPrivacyListener {
    void onClick(int code, String result, String message);
}

// Plain stand-in for com.chuanglan.shanyan_sdk.listener.InitListener, the result of
// OneKeyLoginManager.init (1022 is success; the stand-in always answers a failure code).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}

// Plain stand-in for com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener, the result of the
// number pre-fetch (1022 is success; the stand-in always answers a failure code).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}

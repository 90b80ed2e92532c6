// Plain stand-in for com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus, a push status
// result (code and message only).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {

    public UnRegisterStatus(String code, String message) {
        super(code, message);
    }
}

// Plain stand-in for com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus, a push status
// result (code and message only).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {

    public PushSwitchStatus(String code, String message) {
        super(code, message);
    }
}

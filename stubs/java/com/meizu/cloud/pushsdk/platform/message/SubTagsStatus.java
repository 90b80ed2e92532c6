// Plain stand-in for com.meizu.cloud.pushsdk.platform.message.SubTagsStatus, a push status result
// (code and message only).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {

    public SubTagsStatus(String code, String message) {
        super(code, message);
    }
}

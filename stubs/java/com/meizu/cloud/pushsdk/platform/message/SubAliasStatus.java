// Plain stand-in for com.meizu.cloud.pushsdk.platform.message.SubAliasStatus, a push status result
// (code and message only).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {

    public SubAliasStatus(String code, String message) {
        super(code, message);
    }
}

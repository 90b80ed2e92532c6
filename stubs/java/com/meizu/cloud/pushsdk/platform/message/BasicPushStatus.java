// Plain stand-in for com.meizu.cloud.pushsdk.platform.message.BasicPushStatus, the code and message
// shared by the push status results ("200" is success).
package com.meizu.cloud.pushsdk.platform.message;

public abstract class BasicPushStatus {
    public static final String SUCCESS_CODE = "200";

    private final String code;
    private final String message;

    protected BasicPushStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}

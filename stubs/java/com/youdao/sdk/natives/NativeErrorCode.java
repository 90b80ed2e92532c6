// Plain stand-in for com.youdao.sdk.natives.NativeErrorCode: the error handed to failed
// requests. The stand-in ad classes only ever use NO_AD.
package com.youdao.sdk.natives;

public enum NativeErrorCode {
    NO_AD(204, "no ad (stand-in: the ad SDK is not in this build)");

    private final int code;
    private final String message;

    NativeErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return message;
    }
}

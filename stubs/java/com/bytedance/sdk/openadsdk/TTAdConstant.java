// Plain stand-in for com.bytedance.sdk.openadsdk.TTAdConstant: the constant the app compares
// an ad's interaction type with.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}

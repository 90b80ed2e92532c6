// Plain stand-in for com.bytedance.sdk.openadsdk.TTAdSdk: gives the one TTAdManager, whose ad
// requests all answer "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

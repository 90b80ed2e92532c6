// Plain stand-in for com.sigmob.windad.WindAdOptions: the app id and key the app starts the SDK
// with; only kept, since the ad SDK is not in this build.
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}

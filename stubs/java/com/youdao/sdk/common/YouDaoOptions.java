// Plain stand-in for the global options object YouDaoAd.getYouDaoOptions() returns: the settings
// are only kept, since the ad SDK is not in this build.
package com.youdao.sdk.common;

public class YouDaoOptions {
    private final VideoStrategy defaultVideoStrategy = new VideoStrategy();
    private boolean sdkBrowserOpenLandpageEnabled;

    YouDaoOptions() {
    }

    public VideoStrategy getDefaultVideoStrategy() {
        return defaultVideoStrategy;
    }

    public void setSdkBrowserOpenLandpageEnabled(boolean enabled) {
        this.sdkBrowserOpenLandpageEnabled = enabled;
    }
}

// Plain stand-in for the video settings YouDaoOptions.getDefaultVideoStrategy() returns: only
// kept, since the ad SDK is not in this build.
package com.youdao.sdk.common;

public class VideoStrategy {
    private boolean backPlay;

    VideoStrategy() {
    }

    public void setBackPlay(boolean backPlay) {
        this.backPlay = backPlay;
    }
}

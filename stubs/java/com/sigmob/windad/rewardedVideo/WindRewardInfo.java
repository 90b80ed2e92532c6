// Plain stand-in for com.sigmob.windad.rewardedVideo.WindRewardInfo: whether a video was watched
// to the end. None is ever handed out, since no video is ever loaded.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}

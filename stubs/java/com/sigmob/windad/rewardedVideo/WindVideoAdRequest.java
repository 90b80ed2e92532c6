// Plain stand-in for com.sigmob.windad.rewardedVideo.WindVideoAdRequest: a reward video request.
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindVideoAdRequest extends WindAdRequest {

    public WindVideoAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}

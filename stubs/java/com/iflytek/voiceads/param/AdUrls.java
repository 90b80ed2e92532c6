// Plain stand-in for com.iflytek.voiceads.param.AdUrls: the tracking URL prefix the app's own
// AdInteraction appends its query to. It names a reserved .invalid host; the stand-in
// TrackingSender sends nothing anyway.
package com.iflytek.voiceads.param;

public final class AdUrls {
    public static final String TRACK_URL = "https://track.invalid/track?";

    private AdUrls() {
    }
}

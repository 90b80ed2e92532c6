// Plain stand-in for com.iflytek.voiceads.utils.TrackingSender: sends no tracking request (the ad
// SDK is not in this build); it only logs what would be sent.
package com.iflytek.voiceads.utils;

import android.content.Context;

import org.json.JSONArray;

public final class TrackingSender {

    private TrackingSender() {
    }

    public static void send(String url) {
        Logger2.info("IFLY_AD_SDK", "stand-in: tracking not sent: " + url);
    }

    public static void sendAll(JSONArray urls, Context context, Integer type) {
        Logger2.info("IFLY_AD_SDK", "stand-in: tracking not sent: " + urls);
    }

    /**
     * Hands the URLs back unchanged: no price macro is filled in.
     */
    public static JSONArray applyPrice(String price, JSONArray urls) {
        return urls;
    }
}

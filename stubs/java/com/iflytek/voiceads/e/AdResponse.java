// Plain stand-in for com.iflytek.voiceads.e.AdResponse: the parsed ad response the app's own
// AdLoader and AdInteraction read. No response is ever received here (AdRequester answers
// "no fill"), and parse rejects any text with AdError.NO_FILL.
package com.iflytek.voiceads.e;

import android.content.Context;

import com.iflytek.voiceads.config.AdError;

import org.json.JSONObject;

public class AdResponse {
    public int statusCode;
    public String sid;
    public AdInfo adInfo;
    public JSONObject extInfo;

    public AdResponse(Context context) {
    }

    public void parse(String json) throws AdError {
        throw new AdError(AdError.NO_FILL);
    }

    public static class AdInfo {
        public String deepLink;
        public String landingUrl;
        public int actionType;
        public int landingOption;
        public JSONObject monitor;
    }
}

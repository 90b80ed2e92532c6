// Plain stand-in for com.iflytek.voiceads.param.AdParam: the ad unit id and the request
// parameters the app's own AdLoader and AdInteraction put and read.
package com.iflytek.voiceads.param;

import java.util.HashMap;
import java.util.Map;

public class AdParam {
    private final String adUnitId;
    private final Map<String, Object> values = new HashMap<>();

    public AdParam(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * A flag: true only for a Boolean true or the text "true"; absent keys are false.
     */
    public boolean get(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && "true".equalsIgnoreCase(value.toString());
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }
}

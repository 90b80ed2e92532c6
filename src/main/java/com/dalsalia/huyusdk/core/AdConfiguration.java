package com.dalsalia.huyusdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value settings the host app hands the SDK before any ad is loaded, such as "X_QP_APPID".
 */
public class AdConfiguration {

    private static final Map<String, String> sConfiguration = new ConcurrentHashMap<>();

    /**
     * A null value removes the key.
     */
    public static void putConfiguration(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            sConfiguration.remove(key);
        } else {
            sConfiguration.put(key, value);
        }
    }
}

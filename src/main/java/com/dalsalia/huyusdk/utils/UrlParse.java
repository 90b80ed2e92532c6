package com.dalsalia.huyusdk.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL's query into its parameters and puts them back.
 */
public class UrlParse {

    /**
     * The query parameters in their order, values as written (not decoded). "a?x=1&y" gives
     * {x=1, y=""}; a URL without "?" gives an empty map.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int index = url.indexOf('?');
        if (index < 0 || index == url.length() - 1) {
            return params;
        }
        String query = url.substring(index + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * host followed by the parameters as a query; an empty map gives host alone.
     */
    public static String urlDecorate(String host, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return host;
        }
        StringBuilder builder = new StringBuilder(host == null ? "" : host);
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }
}

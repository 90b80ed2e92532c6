// Stands in for OkGo's HttpParams: a working replacement, the query parameters a GET request adds to
// its URL. put() replaces the earlier values of the key.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(HttpParams params) {
        if (params != null) {
            for (java.util.Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
    }

    @Override
    public String toString() {
        return "HttpParams" + urlParamsMap;
    }
}

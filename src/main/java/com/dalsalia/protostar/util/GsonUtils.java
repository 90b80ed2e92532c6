package com.dalsalia.protostar.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Like GjsonUtil, but fromJson never throws: malformed or empty text gives null.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            L.e("GsonUtils", "fromJson ", cls.getSimpleName(), " failed: ", e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

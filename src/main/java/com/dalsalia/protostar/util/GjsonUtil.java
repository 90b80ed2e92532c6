package com.dalsalia.protostar.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Shared Gson instance. fromJson parses leniently, so a value written as a Java map string
 * ({key=value}) also parses; malformed text throws JsonSyntaxException, which callers catch.
 */
public class GjsonUtil {

    private static final Gson GSON = new Gson();

    private GjsonUtil() {
    }

    /**
     * Returns null for null or empty text.
     */
    public static <T> T fromJson(String json, Class<T> cls) throws JsonSyntaxException {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    /**
     * Serializes any object; null gives the text "null".
     */
    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}

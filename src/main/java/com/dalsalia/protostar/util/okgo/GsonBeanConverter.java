package com.dalsalia.protostar.util.okgo;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses a response body as JSON into the type given at construction. A response without a body
 * gives null; malformed JSON throws to the caller. The response itself is left open.
 */
public class GsonBeanConverter<T> implements Converter<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    public GsonBeanConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader reader = new JsonReader(body.charStream());
        return GSON.fromJson(reader, type);
    }
}

/*
 * OkGo callback that turns an HTTP response body into an object of the given Type through
 * GsonBeanConverter, then closes the response before handing the result on.
 */
package com.dalsalia.protostar.util.okgo;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class BeanCallback<T> extends AbsCallback<T> {
    private GsonBeanConverter<T> converter;

    public BeanCallback(Type type) {
        converter = new GsonBeanConverter<>(type);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T data = converter.convertResponse(response);
        response.close();
        return data;
    }
}

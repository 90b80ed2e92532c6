// Stands in for OkGo's Converter: a working replacement; turns an okhttp response into the body the
// request hands on.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}

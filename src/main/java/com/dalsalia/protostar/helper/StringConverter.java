/*
 * OkGo converter that reads the whole OkHttp response body as one string.
 */
package com.dalsalia.protostar.helper;

import com.lzy.okgo.convert.Converter;

import okhttp3.Response;

public class StringConverter implements Converter<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        //以字符串的形式获取到返回结果
        return response.body().string();
    }
}

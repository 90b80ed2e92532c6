/*
 * Supplies one shared OkHttp interceptor that copies each outgoing request and adds SDK
 * identification headers before passing it down the chain. Per request it reads the app, ad, user
 * and user-agent values from cached AndroidUtils fields, calling the matching getter when a field
 * is empty, then adds channel, OS and device headers.
 */
package com.dalsalia.huyusdk.core;

import android.os.Build;
import android.text.TextUtils;

import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor 拦截器加header
 */

public class InterceptorHelper {


    public static final Interceptor sInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            //拿到原始的请求  Request对象
            Request mRequest = chain.request();
            // Chosen per request: whenever a cached field is empty, this request calls the getter
            // instead.
            String appinfo = TextUtils.isEmpty(AndroidUtils.APPINFO) ? AndroidUtils.getAPPINFO() : AndroidUtils.APPINFO;
            String adinfo = TextUtils.isEmpty(AndroidUtils.ADINFO) ? AndroidUtils.getADINFO() : AndroidUtils.ADINFO;
            String uinfo = TextUtils.isEmpty(AndroidUtils.UINFO) ? AndroidUtils.getUINFO() : AndroidUtils.UINFO;
            // The builder removes User-Agent before adding this one, because addHeader appends, so
            // the request carries one value.
            String useragent = TextUtils.isEmpty(AndroidUtils.USERAGENT) ? AndroidUtils.getUserAgent() : AndroidUtils.USERAGENT;
            String release = Build.VERSION.RELEASE;
            // Manufacturer and model are joined without a separator.
            String manuTrun_brand = Build.MANUFACTURER + Build.MODEL;
            // 以key-value的形式添加请求头
            Request request = mRequest.newBuilder()
                    .removeHeader("User-Agent")//移除Uagent
                    .addHeader("APPINFO", appinfo)
                    .addHeader("ADINFO", adinfo)
                    .addHeader("UINFO", uinfo)
                    .addHeader("CHANNEL_TYPE", ThirdADSdk.CHANNEL_TYPE)//渠道
                    .addHeader("osType", "1")
                    .addHeader("softVer", release)//操作系统版本
                    .addHeader("deviceInfo", manuTrun_brand)
                    .addHeader("User-Agent", useragent)
                    .addHeader("apiVersion", "2")//当前使用的服务器的接口版本
                    .build();

            //最后把新的请求返回    继续chain
            return chain.proceed(request);
        }
    };
}

/*
 * Retrofit declarations for the verification flow. The image code is fetched by GET with query
 * parameters. The image-code check and the phone-code send are form-encoded POSTs whose map
 * entries become form fields, and they return raw Gson JsonObject bodies rather than typed beans.
 */
package com.dalsalia.protostar.net.service;

import com.google.gson.JsonObject;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface VerifyService {
    /**
     * 获取图形验证码的网络请求
     */
    @GET("/oauth/code/image")
    Observable<VerifyImageCodeResultBean> getVerifyImageCode(@QueryMap Map<String, Object> params);

    /**
     * 检查图形验证码
     */
    @FormUrlEncoded
    @POST("/oauth/v1/verification/code/check/imgcode")
    Observable<JsonObject> checkImgcode(@FieldMap Map<String, String> params);

    /**
     * 发送手机验证码的网络请求
     */
    @FormUrlEncoded
    @POST("/oauth/v1/verification/code/send")
    Observable<JsonObject> sendVerificationCode(@FieldMap Map<String, String> params);
}

/*
 * Registers, unregisters and clears the badge count for push notifications, with ids placed in the
 * URL path.
 */
package com.dalsalia.protostar.net.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * In registerPush, the {appid} placeholder appears twice and Retrofit fills both with the same
 * value, so the first two segments always match. unRegisterPush takes a separate serverid for its
 * first segment.
 */
public interface PushService {
    /**
     * 请求友盟push接口 注册
     */
    @POST("/push/v1/{appid}/{appid}/{userId}/registry")
    Observable<JsonObject> registerPush(@Path("appid") String appid, @Path("userId") String userId, @Body String body);

    /**
     * 请求友盟push接口 取消注册
     */
    @DELETE("/push/v1/{serverid}/{appid}/{userId}/unregistry")
    Observable<JsonObject> unRegisterPush(@Path("serverid") String serverid, @Path("appid") String appid, @Path("userId") String userId);

    /**
     * 友盟push 清除角标等级
     */
    @POST("/provider/v1/clearbadge")
    Observable<JsonObject> clearBadge(@Body Map<String, Object> bodyMap);
}

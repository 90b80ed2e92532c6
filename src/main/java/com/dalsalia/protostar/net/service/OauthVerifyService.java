/*
 * Sends a verification GET with every map entry as a query parameter and returns the raw JSON
 * reply.
 */
package com.dalsalia.protostar.net.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface OauthVerifyService {
    @GET("/oauth/user/bind/tel/verify")
    Observable<JsonObject> verify(@QueryMap Map<String, Object> map);
}

/*
 * Checks a desk with one GET. Its path has no leading slash, so it keeps the base URL's path, and
 * deskid and appid are appended after msg.
 */
package com.dalsalia.protostar.net.service;

import com.dalsalia.protostar.bean.JoinRoomBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JoinRoomService {
    @GET("cgi-bin/admin?msg=checkdeskexist")
    Observable<JoinRoomBean> joinRoom(@Query("deskid") String deskid, @Query("appid") String appid);
}

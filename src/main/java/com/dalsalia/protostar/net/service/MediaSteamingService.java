/*
 * Streams a download from any URL with a caller-supplied Range header. The body is not buffered,
 * so callers must read and close it.
 */
package com.dalsalia.protostar.net.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MediaSteamingService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);
}

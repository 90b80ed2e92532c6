/*
 * Uploads logs as a multipart request where each map entry becomes one part named by its key.
 */
package com.dalsalia.protostar.net.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LogUploadService {
    @Multipart
    @POST("/logcollector/v1/log/fileupload")
    Observable<String> uploadLog(@PartMap Map<String, RequestBody> params);

}

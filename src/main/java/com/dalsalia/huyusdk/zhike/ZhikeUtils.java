/*
 * Sends one tracking event for a delivered ad to the stat endpoint asynchronously. The event is
 * built from the request, the result, a click type and a string argument, logged, wrapped in a
 * one-element JSON array and posted as the request body. Both callbacks only log the event type.
 */
package com.dalsalia.huyusdk.zhike;

import com.google.gson.JsonArray;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ZhiKeRequest;
import com.dalsalia.huyusdk.bean.ZhiKeResult;
import com.dalsalia.huyusdk.bean.ZhikeStatRequest;
import com.dalsalia.huyusdk.bean.ZhikeStatResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZhikeUtils {
    public static void zhikeStatRequest(final int type, ZhiKeRequest zhiKeRequest, ZhiKeResult youDaoResult, int clickType, String aLong) {
        // type 2 is the show event
        if (type == 2) {
            youDaoResult.showTime = System.currentTimeMillis();
        }
        ZhikeStatRequest statApiRequest = new ZhikeStatRequest(type, zhiKeRequest, youDaoResult, clickType, aLong);
        LogUtil.e("dsp_stat:" +statApiRequest.generateRequestBody().toString());

        // The endpoint receives an array even for a single event, e.g. [ {...} ].
        JsonArray listString = new JsonArray();
        listString.add(statApiRequest.generateRequestBody());
        RequestBody body  = RequestBody.create(MediaType.parse("application/json"), listString.toString());

        // Success and failure are only logged with the event type; a failed event is not retried
        // here.
        Callback<ZhikeStatResult> callback = new Callback<ZhikeStatResult>() {
            @Override
            public void onResponse(Call<ZhikeStatResult> call, Response<ZhikeStatResult> response) {
                LogUtil.e("dsp 打点成功："+type);
            }

            @Override
            public void onFailure(Call<ZhikeStatResult> call, Throwable t) {
                LogUtil.e("dsp 打点失败："+type);
            }
        };

        // enqueue returns at once, and the callback runs when the call completes.
        HttpRetrofit.RetrofitHolder.getApiManager().getZhiKeStat(HttpUrlManager.getZhiKeStatUrl(), body).enqueue(callback);
    }
}

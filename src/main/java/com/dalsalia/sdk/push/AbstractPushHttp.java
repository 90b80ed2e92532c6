/*
 * Network helpers for the push module: pushHttp and unRegistry call the push service through the
 * shared Retrofit client, httpPost sends a JSON body with OkHttp, and clearBadge posts a signed
 * badge-reset request. The first three report through HttpCallback with a success flag and the
 * response text, using an empty string on failure. mapToUrlParam builds the key=value string that
 * callers hash into signatures, so its order follows the map's iteration order.
 */
package com.dalsalia.sdk.push;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;
import com.dalsalia.sdk.SysApi;
import com.dalsalia.sdk.UtilityExtension;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

abstract class AbstractPushHttp {
    private static final String TAG = AbstractAllPush.TAG;

    /**
     * isOk true means a response arrived, not that the server accepted it; callers parse result to
     * check.
     */
    interface HttpCallback {
        void onResult(boolean isOk, String result);
    }


    /**
     * The params are serialised to one JSON string and sent as a single argument next to
     * GameConfig.appId and userId; debug pretty-printing changes only the whitespace. callback
     * must be non-null, because onNext and onError call it without a check.
     */
    static void pushHttp(String userId, Map<String, Object> params, final HttpCallback callback) {
        try {
            Gson gson = new GsonBuilder().create();
            if (AbstractAllPush.isDebug) {
                gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .create();
            }
            String paramStr = gson.toJson(params);

            RetrofitManager.getInstance().getPushService().registerPush(GameConfig.appId, userId, "" + paramStr).compose(TransformUtils.<JsonObject>jsonSchedulers())
                    .subscribe(new ExceptionObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject result) {
                            L.d(TAG, "getShareSignRequest success : " + result.toString());
                            callback.onResult(true, result.toString());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        protected void onError(ApiException e) {
                            // Any ApiException reports false with an empty result, and the
                            // exception detail is dropped.
                            callback.onResult(false, "");
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, "");
            }
        }
    }


    /**
     * Follows the same callback contract as pushHttp; the request is identified by serverId,
     * GameConfig.appId and userId.
     */
    static void unRegistry(String userId, String serverId, final HttpCallback callback) {
        try {
            RetrofitManager.getInstance().getPushService().unRegisterPush(serverId, GameConfig.appId, userId).compose(TransformUtils.<JsonObject>jsonSchedulers())
                    .subscribe(new ExceptionObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject result) {
                            L.d(TAG, "unRegistry success : " + result.toString());
                            callback.onResult(true, result.toString());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        protected void onError(ApiException e) {
                            callback.onResult(false, "");
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, "");
            }
        }
    }

    /**
     * post 返回
     *
     * @param url      请求url
     * @param params   请求参数
     * @param callback 回调
     * @param sign     加签 md5编码
     */
    static void httpPost(final String url, Map<String, Object> params, final HttpCallback callback, String sign) {
        // A new OkHttpClient is built for each call and the request is enqueued, so the callback
        // runs later on OkHttp's background thread, not on the caller's thread.
        L.d(TAG, "http post url  : " + url);
        L.d(TAG, "http post param: " + mapToUrlParam(params));
        try {
            OkHttpClient okHttpClient = new OkHttpClient();

            Gson gson = new GsonBuilder().create();
            if (AbstractAllPush.isDebug) {
                gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .create();
            }
            String paramStr = gson.toJson(params);
            L.d(TAG, "build json:");
            L.d(TAG, paramStr);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);
            Request.Builder builder = new Request.Builder();
            // The sign header is added only when sign is non-null; the body is always the JSON
            // form of params.
            if (null != sign) {
                builder.addHeader("sign", sign);
            }
            Request request = builder
                    .url(url)
                    .post(body)
                    .build();
            okHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@Nonnull Call call, @Nonnull final IOException e) {
                            L.d(TAG, "connect to server error");
                            callback.onResult(false, "");
                        }

                        @Override
                        public void onResponse(@Nonnull Call call, @Nonnull Response response) throws IOException {
                            L.d(TAG, "get from server ok.");
                            if (response.body() != null) {
                                String res = response.body().string();
                                L.d(TAG, res);
                                callback.onResult(true, res);

                            } else {
                                callback.onResult(false, "");
                            }

                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, "");
            }
        }
    }


    /**
     * The signature is the MD5 of the joined params plus a key suffix. It is computed before
     * "sign" is put in the map, so sign is not part of its own input. params is a HashMap, so the
     * signed order is whatever the HashMap iterates, and token is left out when no user data is
     * loaded.
     */
    public static void clearBadge() {
        Map<String, Object> params = new HashMap<String, Object>();
        UserInfoDataBean userData = DataMgr.getInstance().getUserInfoData();
        params.put("appUniqueKey", UtilityExtension.generateMD5(SysApi.getBundleID() + SysApi.getAppSigning()));
        if (userData != null) {
            params.put("token", "" + userData.accessToken);
        }

        // This timestamp is in milliseconds, unlike the seconds used for registration.
        params.put("timestamp", System.currentTimeMillis());
        params.put("sign", UtilityExtension.generateMD5(AbstractPushHttp.mapToUrlParam(params) + "&key=" + ""));

        RetrofitManager.getInstance().getPushService().clearBadge(params).compose(TransformUtils.<JsonObject>jsonSchedulers()).subscribe(new ExceptionObserver<JsonObject>() {
            @Override
            protected void onError(ApiException e) {
                L.d("clearBadge---");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                L.d("clearBadge==" + jsonObject.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

        });
    }

    /**
     * Joins the entries as key=value separated by &, skips null values, then trims the trailing &.
     * Example: a TreeMap {a=1, b=null, c=x} gives "a=1&c=x"; an empty map, or one holding only
     * nulls, gives "".
     */
    static String mapToUrlParam(Map<String, Object> map) {
        String ret = "";
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                ret += key + "=" + map.get(key).toString() + "&";
            }
        }
        return ret.endsWith("&") ? ret.substring(0, ret.length() - 1) : ret;
    }
}

package com.dalsalia.protostar.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.VitalityResultBean;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP for the hall: signed GET and POST requests (the H5 pages' pass-through requests
 * among them), the blocking GET of the long-polling tasks, and the shared requests for the token
 * refresh, the user's assets and vitality. Every callback runs on the main thread.
 * <p>
 * Result codes: 0 success; a positive code is the HTTP status of a non-2xx answer or the server's
 * errCode; -1 a request that did not complete (no user, no network, bad url).
 */
public class HttpMgr {

    private static final String TAG = "HttpMgr";

    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = -1;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile HttpMgr sInstance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callers waiting for the refresh in flight; null while none runs.
     */
    private List<ParamRunnable<String>> refreshWaiters;

    /**
     * Result of a request: code as in the class comment, then the values it carries (the body
     * text, a parsed bean, the new access token...). A failure may carry no value, so read
     * results[0] only for code 0 unless the method says otherwise.
     */
    public interface ParamRunnable<T> {
        @SuppressWarnings("unchecked")
        void didReceiveMsg(int code, T... results);
    }

    /**
     * Result of an H5 pass-through request: resultCode 0 with the body, otherwise the HTTP
     * status or -1 with whatever text there is; callbackId is the one the page sent.
     */
    public interface h5PublicRequestCallback<T> {
        void responseCallBack(int resultCode, T retDate, String callbackId);
    }

    private HttpMgr() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static HttpMgr getInstance() {
        if (sInstance == null) {
            synchronized (HttpMgr.class) {
                if (sInstance == null) {
                    sInstance = new HttpMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * The signing headers every hall request carries: appId, gid, userId, the access token when a
     * user is stored, the app version, a millisecond timestamp and sign, the MD5 of
     * "METHOD&url&body&timestamp&token" (an empty method counts as GET, a null body as ""). The
     * server recomputes sign from the same parts, so url and body must be exactly what is sent.
     */
    public static HttpHeaders getOkgoHeader(String url, String appId, String method, String gid, String body, String userId) {
        String httpMethod = TextUtils.isEmpty(method) ? "GET" : method.toUpperCase();
        String token = "";
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user != null && user.accessToken != null) {
            token = user.accessToken;
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = MD5Utile.encrypt(httpMethod + "&" + url + "&" + (body == null ? "" : body)
                + "&" + timestamp + "&" + token);

        HttpHeaders headers = new HttpHeaders();
        headers.put("appId", appId == null ? "" : appId);
        headers.put("gid", gid == null ? "" : gid);
        headers.put("userId", userId == null ? "" : userId);
        headers.put("token", token);
        headers.put("version", BuildConfig.VERSION_NAME);
        headers.put("timestamp", timestamp);
        headers.put("sign", sign);
        return headers;
    }

    /**
     * Headers of the current user, for requests made on its behalf.
     */
    private static HttpHeaders userHeader(String url, String method, String body) {
        DataMgr data = DataMgr.getInstance();
        return getOkgoHeader(url, GameConfig.appId, method, String.valueOf(data.getUserGid()), body,
                String.valueOf(data.getUserLocalId()));
    }

    private static Request.Builder builder(String url, HttpHeaders headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * Asynchronous signed GET. 0 comes with the body text; anything else with no value.
     */
    public void get(String url, final ParamRunnable<String> callback) {
        Request request;
        try {
            request = builder(url, userHeader(url, "GET", "")).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            L.e(TAG, "get bad url: ", url);
            deliver(callback, CODE_FAIL);
            return;
        }
        enqueue(request, new Result() {
            @Override
            public void onResult(int code, String body) {
                if (code == CODE_OK) {
                    deliver(callback, CODE_OK, body);
                } else {
                    deliver(callback, code);
                }
            }
        });
    }

    /**
     * Asynchronous signed POST of a JSON body; the result as in get.
     */
    public void post(String url, String json, final ParamRunnable<String> callback) {
        Request request;
        String body = json == null ? "" : json;
        try {
            request = builder(url, userHeader(url, "POST", body))
                    .post(RequestBody.create(MEDIA_TYPE_JSON, body)).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            L.e(TAG, "post bad url: ", url);
            deliver(callback, CODE_FAIL);
            return;
        }
        enqueue(request, new Result() {
            @Override
            public void onResult(int code, String text) {
                if (code == CODE_OK) {
                    deliver(callback, CODE_OK, text);
                } else {
                    deliver(callback, code);
                }
            }
        });
    }

    /**
     * Blocking signed GET for the polling threads; never call it on the main thread. params are
     * added to the query. The caller reads and closes the response. Null for a bad url.
     */
    public Response getSync(String url, HttpParams params) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            L.e(TAG, "getSync bad url: ", url);
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                // put() semantics: a key the url already has takes the params' value.
                urlBuilder.removeAllQueryParameters(entry.getKey());
                for (String value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                }
            }
        }
        String fullUrl = urlBuilder.build().toString();
        Request request = builder(fullUrl, userHeader(fullUrl, "GET", "")).get().build();
        return client.newCall(request).execute();
    }

    /**
     * Page request by base url and path: baseUrl + shortUrl.
     */
    public void h5RquestGet(String baseUrl, String shortUrl, String callbackId, h5PublicRequestCallback<String> callback) {
        h5RquestGet(joinUrl(baseUrl, shortUrl), callbackId, callback);
    }

    public void h5RquestGet(String url, final String callbackId, final h5PublicRequestCallback<String> callback) {
        Request request;
        try {
            request = builder(url, userHeader(url, "GET", "")).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            L.e(TAG, "h5RquestGet bad url: ", url);
            deliverH5(callback, CODE_FAIL, "", callbackId);
            return;
        }
        enqueue(request, new Result() {
            @Override
            public void onResult(int code, String body) {
                deliverH5(callback, code, body, callbackId);
            }
        });
    }

    public void h5RquestPost(String baseUrl, String shortUrl, String jsonData, String contentType,
                             String callbackId, h5PublicRequestCallback<String> callback) {
        h5RquestPost(joinUrl(baseUrl, shortUrl), jsonData, contentType, callbackId, callback);
    }

    /**
     * POSTs jsonData as it is, with contentType, or JSON when that is empty.
     */
    public void h5RquestPost(String url, String jsonData, String contentType, final String callbackId,
                             final h5PublicRequestCallback<String> callback) {
        String body = jsonData == null ? "" : jsonData;
        MediaType mediaType = TextUtils.isEmpty(contentType) ? MEDIA_TYPE_JSON : MediaType.parse(contentType);
        if (mediaType == null) {
            mediaType = MEDIA_TYPE_JSON;
        }
        Request request;
        try {
            request = builder(url, userHeader(url, "POST", body))
                    .post(RequestBody.create(mediaType, body)).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            L.e(TAG, "h5RquestPost bad url: ", url);
            deliverH5(callback, CODE_FAIL, "", callbackId);
            return;
        }
        enqueue(request, new Result() {
            @Override
            public void onResult(int code, String text) {
                deliverH5(callback, code, text, callbackId);
            }
        });
    }

    /**
     * A base url without a scheme is taken as a path on the main API host. One slash joins the
     * two parts.
     */
    static String joinUrl(String baseUrl, String shortUrl) {
        String base = TextUtils.isEmpty(baseUrl) ? RetrofitManager.DOMAIN_API : baseUrl;
        if (!base.startsWith("http://") && !base.startsWith("https://")) {
            base = RetrofitManager.DOMAIN_API + (base.startsWith("/") ? "" : "/") + base;
        }
        if (TextUtils.isEmpty(shortUrl)) {
            return base;
        }
        if (base.endsWith("/") && shortUrl.startsWith("/")) {
            return base + shortUrl.substring(1);
        }
        if (!base.endsWith("/") && !shortUrl.startsWith("/")) {
            return base + "/" + shortUrl;
        }
        return base + shortUrl;
    }

    /**
     * Exchanges the stored refresh token for a new access token. Calls made while a refresh runs
     * wait for that one instead of starting another. On success the new tokens are stored,
     * REFRESH_TOKEN_DONE is posted and callbacks get 0 with the access token; otherwise the
     * server's errCode (or -1) with its message. callback may be null.
     */
    public void requestRefreshToken(ParamRunnable<String> callback) {
        synchronized (this) {
            if (refreshWaiters != null) {
                if (callback != null) {
                    refreshWaiters.add(callback);
                }
                return;
            }
            refreshWaiters = new ArrayList<>();
            if (callback != null) {
                refreshWaiters.add(callback);
            }
        }
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user == null || TextUtils.isEmpty(user.refreshToken)) {
            L.e(TAG, "requestRefreshToken: no refresh token");
            finishRefresh(CODE_FAIL, "no refresh token");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("userId", user.userId);
        params.put("gid", user.gid);
        params.put("refreshToken", user.refreshToken);
        RetrofitManager.getInstance().getDefautService().refreshToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        onRefreshAnswer(json);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "requestRefreshToken failed: ", e);
                        finishRefresh(e.getCode() == 0 ? CODE_FAIL : e.getCode(), e.getDisplayMessage());
                    }
                });
    }

    /**
     * Reads {"errCode":0,"data":{"accessToken":..,"refreshToken":..}}. A code-0 answer without an
     * access token counts as a failure.
     */
    private void onRefreshAnswer(JsonObject json) {
        int errCode = intOf(json, "errCode");
        String errDesc = stringOf(json, "errDesc");
        if (errCode != 0) {
            finishRefresh(errCode, errDesc);
            return;
        }
        JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : null;
        String accessToken = stringOf(data, "accessToken");
        String refreshToken = stringOf(data, "refreshToken");
        if (TextUtils.isEmpty(accessToken)) {
            finishRefresh(CODE_FAIL, errDesc);
            return;
        }
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        DataMgr.getInstance().refreshToken(accessToken,
                TextUtils.isEmpty(refreshToken) && user != null ? user.refreshToken : refreshToken);
        DataMgr.getInstance().writeConfig(MyApp.mContext);
        EventBus.getDefault().post(new EventHomeBean(ComDefine.REFRESH_TOKEN_DONE));
        finishRefresh(CODE_OK, accessToken);
    }

    private void finishRefresh(int code, String value) {
        List<ParamRunnable<String>> waiters;
        synchronized (this) {
            waiters = refreshWaiters;
            refreshWaiters = null;
        }
        if (waiters == null) {
            return;
        }
        for (ParamRunnable<String> waiter : waiters) {
            deliver(waiter, code, value == null ? "" : value);
        }
    }

    /**
     * The current user's assets. 0 comes with the bean; a server error with its errCode and the
     * bean; a failed request with -1 and nothing.
     */
    public void requestUserAsset(final ParamRunnable<UserAssetResultBean> callback) {
        int gid = DataMgr.getInstance().getUserGid();
        if (gid == 0) {
            deliver(callback, CODE_FAIL);
            return;
        }
        RetrofitManager.getInstance().getDefautService().requestUserAsset(gid)
                .compose(TransformUtils.<UserAssetResultBean>defaultSchedulers())
                .subscribe(new ExceptionObserver<UserAssetResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserAssetResultBean bean) {
                        deliver(callback, bean.getErrCode(), bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        deliver(callback, CODE_FAIL);
                    }
                });
    }

    /**
     * The current user's vitality, answered like requestUserAsset.
     */
    public void requestVitality(final ParamRunnable<VitalityResultBean> callback) {
        int userId = DataMgr.getInstance().getUserLocalId();
        if (userId == 0) {
            deliver(callback, CODE_FAIL);
            return;
        }
        RetrofitManager.getInstance().getDefautService().requestVitality(GameConfig.appid, userId)
                .compose(TransformUtils.<VitalityResultBean>defaultSchedulers())
                .subscribe(new ExceptionObserver<VitalityResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VitalityResultBean bean) {
                        deliver(callback, bean.getErrCode(), bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        deliver(callback, CODE_FAIL);
                    }
                });
    }

    private interface Result {
        void onResult(int code, String body);
    }

    /**
     * Runs the call and reports on the main thread: 0 with the body for a 2xx answer, the status
     * with the body otherwise, -1 with the error text when no answer came.
     */
    private void enqueue(Request request, final Result result) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e(TAG, "request failed: ", call.request().url(), " ", e.getMessage());
                final String message = e.getMessage() == null ? "" : e.getMessage();
                mainHandler.post(() -> result.onResult(CODE_FAIL, message));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = "";
                int code;
                try {
                    ResponseBody body = response.body();
                    text = body == null ? "" : body.string();
                    code = response.isSuccessful() ? CODE_OK : response.code();
                } catch (IOException e) {
                    code = CODE_FAIL;
                } finally {
                    response.close();
                }
                final int finalCode = code;
                final String finalText = text;
                mainHandler.post(() -> result.onResult(finalCode, finalText));
            }
        });
    }

    @SafeVarargs
    private final <T> void deliver(final ParamRunnable<T> callback, final int code, final T... values) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.didReceiveMsg(code, values);
        } else {
            mainHandler.post(() -> callback.didReceiveMsg(code, values));
        }
    }

    private void deliverH5(final h5PublicRequestCallback<String> callback, final int code, final String body,
                           final String callbackId) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.responseCallBack(code, body, callbackId);
        } else {
            mainHandler.post(() -> callback.responseCallBack(code, body, callbackId));
        }
    }

    private static int intOf(JsonObject json, String name) {
        if (json == null || !json.has(name)) {
            return 0;
        }
        JsonElement element = json.get(name);
        try {
            return element.isJsonNull() ? 0 : element.getAsInt();
        } catch (RuntimeException e) {
            return CODE_FAIL;
        }
    }

    private static String stringOf(JsonObject json, String name) {
        if (json == null || !json.has(name) || json.get(name).isJsonNull()) {
            return null;
        }
        return json.get(name).getAsString();
    }
}

// Stands in for OkGo's entry class: a working replacement. OkGo.get(url) starts a GET request that
// goes out through one shared okhttp client; callbacks reach the main thread through a Handler on
// the main Looper. It also keeps the in-memory cache behind CacheMode.REQUEST_FAILED_READ_CACHE.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "OkGo");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static volatile Handler mainHandler;

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Map<String, CachedBody> cache = new ConcurrentHashMap<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs the task on a background thread of OkGo's own. */
    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    /** Posts the task to the main thread's Looper. */
    public static void runOnMainThread(Runnable task) {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (OkGo.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
            }
        }
        handler.post(task);
    }

    /**
     * Reads the successful response's body into memory, keeps a copy under the key and returns
     * an equal response whose body can still be read once.
     */
    public okhttp3.Response remember(String key, okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType contentType = body.contentType();
        byte[] bytes;
        try {
            bytes = body.bytes();
        } finally {
            body.close();
        }
        cache.put(key, new CachedBody(response.code(), response.message(), response.headers(),
                contentType, bytes));
        return response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
    }

    /** The response kept under the key, rebuilt for the request, or null. */
    public okhttp3.Response recall(String key, Request request) {
        CachedBody cached = cache.get(key);
        if (cached == null) {
            return null;
        }
        return new okhttp3.Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(cached.code)
                .message(cached.message)
                .headers(cached.headers)
                .body(ResponseBody.create(cached.contentType, cached.bytes))
                .build();
    }

    private static final class CachedBody {
        final int code;
        final String message;
        final Headers headers;
        final MediaType contentType;
        final byte[] bytes;

        CachedBody(int code, String message, Headers headers, MediaType contentType, byte[] bytes) {
            this.code = code;
            this.message = message;
            this.headers = headers;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}

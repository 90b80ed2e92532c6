// Stands in for OkGo's GetRequest: a working replacement. The builder collects URL, headers, query
// parameters, tag, cache mode and converter; the request goes out through okhttp (OkGo's client)
// when execute(callback) is called or when the Observable made by adapt() is subscribed.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private Converter<T> converter;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> headers(HttpHeaders headers) {
        this.headers.put(headers);
        return this;
    }

    public GetRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public GetRequest<T> params(HttpParams params) {
        this.params.put(params);
        return this;
    }

    public GetRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return this;
    }

    public GetRequest<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    /** Hands a Call over this request, converting with converter(), to the adapter. */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new RequestCall(converter));
    }

    /**
     * Sends the request on a background thread, converts the response there with the callback,
     * then calls onSuccess (also for a body answered from the cache) or onError, and onFinish, on
     * the main thread.
     */
    public void execute(final Callback<T> callback) {
        final RequestCall call = new RequestCall(callback);
        OkGo.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = call.execute();
                OkGo.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                callback.onSuccess(response);
                            } else {
                                callback.onError(response);
                            }
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    /** Sends the request on the calling thread and returns okhttp's response, unconverted. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).execute();
    }

    private Request buildRequest() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid URL: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    private final class RequestCall implements Call<T> {
        private final Converter<T> converter;
        private volatile okhttp3.Call rawCall;
        private volatile boolean canceled;

        RequestCall(Converter<T> converter) {
            this.converter = converter;
        }

        @Override
        public Response<T> execute() {
            if (converter == null) {
                return Response.error(false, null, new IllegalStateException("No converter set"));
            }
            Request request;
            try {
                request = buildRequest();
            } catch (IllegalArgumentException e) {
                return Response.error(false, null, e);
            }
            String cacheKey = request.url().toString();
            okhttp3.Response raw;
            try {
                okhttp3.Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
                rawCall = call;
                if (canceled) {
                    call.cancel();
                }
                raw = call.execute();
            } catch (IOException e) {
                return fromCacheOrError(request, cacheKey, null, e);
            }
            if (!raw.isSuccessful()) {
                IOException e = new IOException("HTTP " + raw.code() + " " + raw.message());
                raw.close();
                return fromCacheOrError(request, cacheKey, raw, e);
            }
            if (cacheMode != CacheMode.NO_CACHE) {
                try {
                    raw = OkGo.getInstance().remember(cacheKey, raw);
                } catch (IOException e) {
                    return fromCacheOrError(request, cacheKey, raw, e);
                }
            }
            return convert(raw, false);
        }

        private Response<T> fromCacheOrError(Request request, String cacheKey, okhttp3.Response raw,
                                             Throwable error) {
            if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && !canceled) {
                okhttp3.Response cached = OkGo.getInstance().recall(cacheKey, request);
                if (cached != null) {
                    return convert(cached, true);
                }
            }
            return Response.error(false, raw, error);
        }

        private Response<T> convert(okhttp3.Response raw, boolean fromCache) {
            try {
                return Response.success(fromCache, converter.convertResponse(raw), raw);
            } catch (Throwable t) {
                return Response.error(fromCache, raw, t);
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call call = rawCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}

// Stands in for OkGo's Response: a working replacement, the outcome of a request: the converted body
// on success, the exception on failure, the okhttp response when there was one, and whether the
// body came from the cache.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;
    private final boolean fromCache;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse, boolean fromCache) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
        this.fromCache = fromCache;
    }

    public static <T> Response<T> success(boolean fromCache, T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse, fromCache);
    }

    public static <T> Response<T> error(boolean fromCache, okhttp3.Response rawResponse, Throwable exception) {
        return new Response<>(null, exception, rawResponse, fromCache);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** The HTTP status, or -1 when no response arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}

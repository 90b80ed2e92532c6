package com.dalsalia.protostar.net.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Maps any failure of a request onto an ApiException. A ServerException keeps the server's code
 * and message; every local failure gets one of the codes below, chosen so they cannot be mistaken
 * for a server errCode. NETWORK_ERROR (10004) covers every case where the server was not reached,
 * timeouts included.
 */
public class ExceptionEngine {

    public static final int UNKNOWN_ERROR = 10001;
    public static final int PARSE_ERROR = 10002;
    public static final int HTTP_ERROR = 10003;
    public static final int NETWORK_ERROR = 10004;

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            return new ApiException(serverException, serverException.getCode(), serverException.getMessage());
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            return new ApiException(e, HTTP_ERROR, "网络错误(" + httpException.code() + ")");
        }
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        }
        if (e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof InterruptedIOException
                || e instanceof SocketException
                || e instanceof SSLException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR, "网络异常，请稍后重试");
        }
        return new ApiException(e, UNKNOWN_ERROR, "未知错误");
    }
}

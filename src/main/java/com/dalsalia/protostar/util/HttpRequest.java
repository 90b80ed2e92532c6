package com.dalsalia.protostar.util;

/**
 * Callback shape of the one-off requests in AloneHttpRequest.
 */
public class HttpRequest {

    private HttpRequest() {
    }

    /**
     * errCode 0 means success and response holds the parsed reply. Any other code is the
     * server's errCode or a local failure code, with errMsg the text to show; response may then
     * be null.
     */
    public interface RequestCallBack<T> {
        void callback(int errCode, String errMsg, T response);
    }
}

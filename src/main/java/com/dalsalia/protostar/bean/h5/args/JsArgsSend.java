/*
 * Argument holder for a send: target webview id, url, channel and an untyped data payload.
 */
package com.dalsalia.protostar.bean.h5.args;

public class JsArgsSend {
    public int webviewId;
    public String url;
    public String channel;
    public Object data;
}

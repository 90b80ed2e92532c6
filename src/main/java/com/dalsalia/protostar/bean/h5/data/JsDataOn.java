/*
 * Bundles the webview id, message id and channel of JsArgsOn with the url and untyped data of
 * JsArgsSend. The one constructor sets all five, and the public fields stay writable afterwards.
 */
package com.dalsalia.protostar.bean.h5.data;

public class JsDataOn {
    public int messageId;
    public String channel;
    public int webviewId;
    public String url;
    public Object data;

    public JsDataOn(int messageId, String channel, int webviewId, String url, Object data) {
        this.messageId = messageId;
        this.channel = channel;
        this.webviewId = webviewId;
        this.url = url;
        this.data = data;
    }
}

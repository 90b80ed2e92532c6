/*
 * Plain argument holder naming a webview id, a message id and a channel.
 */
package com.dalsalia.protostar.bean.h5.args;

public class JsArgsOn {
    public int webviewId;
    public int messageId;
    public String channel;
}

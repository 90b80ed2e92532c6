// Plain stand-in for com.tencent.smtt.sdk.DownloadListener, the X5 web core's download hook. The
// stand-in WebView hands the system web view's android.webkit.DownloadListener calls on to it.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                         long contentLength);
}

// Plain stand-in for com.tencent.smtt.sdk.WebViewClient, the X5 web core's page-load callbacks.
// The stand-in WebView calls them, with itself as the view, from the system web view's
// android.webkit.WebViewClient callbacks. The defaults do nothing and let every URL load.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public WebViewClient() {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}

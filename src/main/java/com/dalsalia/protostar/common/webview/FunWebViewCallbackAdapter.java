/*
 * Gives each FunWebView callback an empty body, so subclasses override only the events they need,
 * as WebViewActivity does for onPageFinished.
 */
package com.dalsalia.protostar.common.webview;

import com.tencent.smtt.sdk.WebView;

public abstract class FunWebViewCallbackAdapter implements FunWebView.FunWebViewCallback {

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished(String title) {

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void receivedCloseWebviewEvent(String message) {

    }
}

package org.cocos2dx.lib;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client of X5WebView: moves the view's progress bar as the page loads (100 hides it).
 * File choosing keeps the X5 default (declined); pages that upload files override the
 * openFileChooser and onShowFileChooser hooks.
 */
public class X5WebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (webView instanceof X5WebView) {
            ((X5WebView) webView).showProgress(newProgress);
        }
    }
}

package com.dalsalia.protostar.common.webview;

import com.dalsalia.protostar.R;

/**
 * The web page screen opened for an H5 openUrl whose args ask for noSwipeBack (share pages, whose
 * own gestures must not close the screen). It is WebViewActivity with the same extras and the same
 * result (OPEN_URL_RESULT_CODE), only without swipe back; the back key still works.
 */
public class WebViewShareActivity extends WebViewActivity {

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    /**
     * Web history is consumed first, then the screen closes. WebViewActivity would ignore the key
     * here, because it ties leaving by back to swipe back.
     */
    @Override
    public void onBackPressed() {
        FunWebView webView = findViewById(R.id.webViewX5);
        if (webView != null && webView.handleBack()) {
            return;
        }
        finish();
    }
}

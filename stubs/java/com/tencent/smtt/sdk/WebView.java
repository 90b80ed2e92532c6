// Plain stand-in for com.tencent.smtt.sdk.WebView, the X5 web core's web view. There is no X5 core
// here: this is a thin FrameLayout holding a framework android.webkit.WebView (getView()), to which
// loading, navigation, settings and the JavaScript interface are handed on. The framework's
// client callbacks are forwarded to the app's X5-typed WebViewClient / WebChromeClient /
// DownloadListener, with this view as the WebView and X5-typed wrappers of the framework's
// ValueCallback and FileChooserParams.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView mSystemWebView;
    private final WebSettings mSettings;
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSystemWebView = new android.webkit.WebView(context);
        addView(mSystemWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mSystemWebView.getSettings());
        mSystemWebView.setWebViewClient(new ClientBridge());
        mSystemWebView.setWebChromeClient(new ChromeBridge());
    }

    /** The framework android.webkit.WebView that shows the pages. */
    public View getView() {
        return mSystemWebView;
    }

    /** Extra text for crash reports from the X5 core: there is none, so "". */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
    }

    public void setDownloadListener(final DownloadListener listener) {
        if (listener == null) {
            mSystemWebView.setDownloadListener(null);
            return;
        }
        mSystemWebView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
    }

    public void loadUrl(String url) {
        mSystemWebView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        mSystemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        mSystemWebView.reload();
    }

    public boolean canGoBack() {
        return mSystemWebView.canGoBack();
    }

    public void goBack() {
        mSystemWebView.goBack();
    }

    public String getUrl() {
        return mSystemWebView.getUrl();
    }

    public String getTitle() {
        return mSystemWebView.getTitle();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        mSystemWebView.addJavascriptInterface(object, name);
    }

    public void onPause() {
        mSystemWebView.onPause();
    }

    public void onResume() {
        mSystemWebView.onResume();
    }

    public void destroy() {
        removeView(mSystemWebView);
        mSystemWebView.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mSystemWebView.setBackgroundColor(color);
    }

    /** Touches land on the framework web view, so the listener goes there. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mSystemWebView.setOnTouchListener(listener);
    }

    private static <T> ValueCallback<T> wrap(final android.webkit.ValueCallback<T> callback) {
        if (callback == null) {
            return null;
        }
        return new ValueCallback<T>() {
            @Override
            public void onReceiveValue(T value) {
                callback.onReceiveValue(value);
            }
        };
    }

    /** Forwards the framework's page-load callbacks to the app's X5 WebViewClient. */
    private final class ClientBridge extends android.webkit.WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            WebViewClient client = mWebViewClient;
            return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            WebViewClient client = mWebViewClient;
            if (client != null) {
                client.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            WebViewClient client = mWebViewClient;
            if (client != null) {
                client.onPageFinished(WebView.this, url);
            }
        }

        /** The framework calls this for main-frame errors (from the WebResourceError variant too). */
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                                    String failingUrl) {
            WebViewClient client = mWebViewClient;
            if (client != null) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        }
    }

    /** Forwards the framework's browser-UI callbacks to the app's X5 WebChromeClient. */
    private final class ChromeBridge extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            WebChromeClient client = mWebChromeClient;
            if (client != null) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view,
                                         android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            WebChromeClient client = mWebChromeClient;
            return client != null && client.onShowFileChooser(WebView.this, wrap(filePathCallback),
                    new FileChooserParamsBridge(fileChooserParams));
        }

        /** Called by system web views before Android 5 only. */
        public void openFileChooser(android.webkit.ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
            WebChromeClient client = mWebChromeClient;
            if (client != null) {
                client.openFileChooser(wrap(uploadFile), acceptType, capture);
            } else {
                uploadFile.onReceiveValue(null);
            }
        }
    }

    /** The framework's FileChooserParams under the X5 type. */
    private static final class FileChooserParamsBridge extends WebChromeClient.FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams mParams;

        FileChooserParamsBridge(android.webkit.WebChromeClient.FileChooserParams params) {
            mParams = params;
        }

        @Override
        public int getMode() {
            return mParams.getMode();
        }

        @Override
        public String[] getAcceptTypes() {
            return mParams.getAcceptTypes();
        }

        @Override
        public boolean isCaptureEnabled() {
            return mParams.isCaptureEnabled();
        }

        @Override
        public CharSequence getTitle() {
            return mParams.getTitle();
        }

        @Override
        public String getFilenameHint() {
            return mParams.getFilenameHint();
        }

        @Override
        public Intent createIntent() {
            return mParams.createIntent();
        }
    }
}

// Plain stand-in for com.tencent.smtt.sdk.WebChromeClient, the X5 web core's browser-UI callbacks.
// The stand-in WebView calls them, with itself as the view and X5-typed callbacks wrapping the
// framework's, from the system web view's android.webkit.WebChromeClient callbacks. The defaults
// do nothing, except that a file request not taken is cancelled (as the framework does).
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {

    public WebChromeClient() {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** Return true to take the request; then filePathCallback must be answered (null to cancel). */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** The file chooser request of old system web views (before Android 5). */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /** What a page's file input asks for; the stand-in WebView wraps the framework's. */
    public abstract static class FileChooserParams {
        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;
        public static final int MODE_SAVE = 3;

        public FileChooserParams() {
        }

        public static Uri[] parseResult(int resultCode, Intent data) {
            return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }

        public abstract int getMode();

        public abstract String[] getAcceptTypes();

        public abstract boolean isCaptureEnabled();

        public abstract CharSequence getTitle();

        public abstract String getFilenameHint();

        public abstract Intent createIntent();
    }
}

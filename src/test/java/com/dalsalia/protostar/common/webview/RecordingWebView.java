package com.dalsalia.protostar.common.webview;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's web view, keeping every URL it was given (its own keeps only the last): a page
 * may get several answers in one turn of the main looper.
 */
@Implements(android.webkit.WebView.class)
public class RecordingWebView extends ShadowWebView {
    final List<String> loads = new ArrayList<>();

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        loads.add(url);
        super.loadUrl(url, additionalHttpHeaders);
    }
}

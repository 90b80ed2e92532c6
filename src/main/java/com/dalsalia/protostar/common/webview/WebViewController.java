/*
 * Registry that gives each FunWebView an increasing integer id and looks views up by that id. The
 * lazily created single instance is built on the first getInstance call, and its constructor
 * resets the static counter and map.
 */
package com.dalsalia.protostar.common.webview;

import android.util.SparseArray;

/**
 * WebView 管理器
 *
 */
public class WebViewController {

	private static int sWebViewId;
    private static SparseArray<FunWebView> sWebViewMap;

    private static class WebViewControllerHolder {
        private static WebViewController instance = new WebViewController();
    }

    private WebViewController() {
    	sWebViewId = 0;
    	sWebViewMap = new SparseArray<FunWebView>();
    }

    public static WebViewController getInstance() {
        return WebViewControllerHolder.instance;
    }

    public int createId(FunWebView webView) {
    	if (webView != null) {
	    	// Post-increment makes ids start at 0, giving 0 to the first view and 1 to the second.
	    	// A null view also returns 0.
	    	int webViewId = sWebViewId++;
	    	sWebViewMap.append(webViewId, webView);
	    	return webViewId;
    	} else {
    		return 0;
    	}
    }

    public int getWebViewId(FunWebView webView) {
    	// Returns the entry's id, or -1 if absent. Values are compared by identity.
    	int index = sWebViewMap.indexOfValue(webView);
    	return index < 0 ? -1 : sWebViewMap.keyAt(index);
    }

    public FunWebView getWebView(int webViewId) {
    	return sWebViewMap.get(webViewId);
    }

    /**
     * Deleting an id that is not present leaves the map unchanged.
     */
    public void remove(int webViewId) {
    	sWebViewMap.delete(webViewId);
    }

}

/*
 * Inflates a layout once at construction and gives its root LinearLayout, and the WebView found
 * inside it, to the AgentWeb library through IWebLayout.
 */
package com.dalsalia.huyusdk.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.just.agentweb.IWebLayout;
import com.tencent.smtt.sdk.WebView;
import com.dalsalia.huyusdk.R;

public class WebLayout implements IWebLayout {
    private WebView mWebView = null;
    private final LinearLayout mLinearLayout;
    private Activity mActivity;
    public WebLayout(Activity activity) {
        this.mActivity = activity;
        // Inflated with a null parent, so the root's own layout params are not applied until
        // whoever calls getLayout adds it to a container.
        mLinearLayout= (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.hys_web_view,null);
        mWebView = (WebView) mLinearLayout.findViewById(R.id.webView);
    }
    @Override
    @NonNull
    public ViewGroup getLayout() {
        return mLinearLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }


}

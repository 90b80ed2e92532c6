package com.dalsalia.protostar.common.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.dalsalia.protostar.bean.h5.AppToH5Bean;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 popup opened by the bridge command "ipc": a full-screen, transparent dialog holding its own
 * FunWebView. The page is loaded when the dialog is first shown (a dialog held back in
 * GlobalData.sDelayWebViewDialog costs nothing until then). Once it has loaded, the page gets the
 * ipc data through cbDispatcher with the ipc callbackId, as {"status":"0","data":"<data as JSON>"}.
 * The page closes the dialog with its closeWebView command; while shown, the dialog is
 * GlobalData.sWebViewDialog, so logout can close it.
 */
public class WebViewDialog extends Dialog {

    private static final String TAG = "WebViewDialog";

    /**
     * The context the dialog was opened from. FunWebView's bridge only works with an Activity, so
     * the web view is built on this one rather than on the dialog's themed context.
     */
    private final Context mContext;
    private final String mUrl;
    private final boolean mCancelable;
    private final String mCallbackId;
    private final Object mData;
    private FunWebView mWebView;
    private boolean mDataSent = false;

    public WebViewDialog(Context context, String url, boolean cancelable, String callbackId, Object data) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.mUrl = url;
        this.mCancelable = cancelable;
        this.mCallbackId = callbackId;
        this.mData = data;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        FrameLayout root = new FrameLayout(getContext());
        mWebView = new FunWebView(mContext);
        mWebView.setIsDialog(true);
        List<Integer> features = new ArrayList<>();
        features.add(FunWebView.Feature.TRANSPARENT_BG);
        features.add(FunWebView.Feature.HIDE_PROGRESS_BAR);
        mWebView.setFeatureList(features);
        mWebView.setCallback(new FunWebViewCallbackAdapter() {
            @Override
            public void onPageFinished(String title) {
                sendData();
            }

            @Override
            public void receivedCloseWebviewEvent(String args) {
                L.d(TAG, "closeWebView: " + args);
                dismiss();
            }
        });
        root.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        if (!TextUtils.isEmpty(mUrl)) {
            // Pages get the same user ids as in WebViewActivity.
            String url = mContext instanceof Activity
                    ? WebViewUtils.assembleUrlIDs((Activity) mContext, mUrl) : mUrl;
            mWebView.loadUrl(url);
        }
    }

    /**
     * Hands the ipc data to the page once, after its first load.
     */
    private void sendData() {
        if (mDataSent || mWebView == null || TextUtils.isEmpty(mCallbackId)) {
            return;
        }
        mDataSent = true;
        AppToH5Bean<Object> result = new AppToH5Bean<>(AppToH5Bean.STATUS_SUCCESS, mData);
        WebViewUtils.evaluateJS(mWebView,
                WebViewUtils.assembleJSResult("cbDispatcher", mCallbackId, result.getJsonString()));
    }

    @Override
    public void show() {
        GlobalData.sWebViewDialog = this;
        super.show();
    }

    /**
     * The back key goes to the page first. Without history or a registered handler it closes the
     * dialog only when the dialog is cancelable.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.handleBack()) {
            return;
        }
        if (mCancelable) {
            dismiss();
        }
    }

    /**
     * Closes the dialog and destroys its web view, so a dismissed dialog is not shown again.
     */
    @Override
    public void dismiss() {
        if (GlobalData.sWebViewDialog == this) {
            GlobalData.sWebViewDialog = null;
        }
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.onDestroy();
            mWebView = null;
        }
        // The context may be a finished activity by now, which would make dismiss throw.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}

package com.dalsalia.protostar.common.webview;

import com.dalsalia.protostar.base.presenter.BasePresenter;

/**
 * Presenter for WebViewActivity. The page talks to the app through FunWebView's bridge, so it adds
 * nothing to BasePresenter. PresenterFactoryIm creates it through the no-argument constructor.
 */
public class WebViewX5Presenter extends BasePresenter<WebViewX5> {
}

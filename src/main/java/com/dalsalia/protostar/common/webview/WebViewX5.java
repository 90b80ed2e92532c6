package com.dalsalia.protostar.common.webview;

import com.dalsalia.protostar.base.view.BaseView;

/**
 * View contract for WebViewActivity. It adds nothing to BaseView.
 */
public interface WebViewX5 extends BaseView {
}

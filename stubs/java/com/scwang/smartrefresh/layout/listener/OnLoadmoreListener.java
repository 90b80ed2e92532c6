// Stands in for com.scwang.smartrefresh.layout.listener.OnLoadmoreListener (SmartRefreshLayout
// library, not served by any registry). Working replacement.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}

// Stands in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout library, not
// served by any registry). Working replacement: the interface SmartRefreshLayout implements.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the load-more that the listener was told of, so the next one can start. */
    RefreshLayout finishLoadmore();
}

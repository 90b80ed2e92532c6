/*
 * Holds one package-private int tab ID, reachable from other packages only through the getter and
 * setter.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class SelectTabBean {
    int tabId;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public SelectTabBean(int tabId) {
        this.tabId = tabId;
    }
}

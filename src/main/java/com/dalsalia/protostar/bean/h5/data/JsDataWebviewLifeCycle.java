/*
 * Pairs a page url with a lifecycle status. The status is meant to take one of the three
 * LIFECYCLE_ strings: load finished, load failed or page closed. toString quotes both values.
 */
package com.dalsalia.protostar.bean.h5.data;

public class JsDataWebviewLifeCycle {
    public final static String LIFECYCLE_LOAD_FINISHED = "did-finish-load";//加载完成
    public final static String LIFECYCLE_LOAD_FAILED = "did-fail-load";//加载失败
    public final static String LIFECYCLE_PAGE_CLOSE = "close";//页面关闭

    public String url;
    /**
     * Holds one of the LIFECYCLE_ constants; nothing in the class enforces that.
     */
    public String status;

    public JsDataWebviewLifeCycle(String url, String status) {
        this.url = url;
        this.status = status;
    }

    @Override
    public String toString() {
        return "JsDataWebviewLifeCycle{" +
                "url='" + url + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}

package com.dalsalia.protostar.bean.appbean;

public class OpenUrlJsonBean {


    /**
     * callbackId : 389ca9f7 - 7709 - af88 - 986a - 823aaf01bfe2
     * cmd : jumpToNativePage
     * cbDispatcher : mainDispatcher
     * args : {"type":"webViewPage","title":"webViewTitle","url":"http: //test.example:7778/test/h5-page/test.html",
     * "hasResult":true}
     */

    public String callbackId;
    public String cmd;
    public String cbDispatcher;
    public ArgsBean args;

    /**
     * Arguments for jumpToNativePage. type picks the page kind, such as webViewPage, and url is
     * the address.
     */
    public class ArgsBean {
        /**
         * type : webViewPage
         * title : webViewTitle
         * url : http: //test.example:7778/test/h5-page/test.html
         * hasResult : true
         * noSwipeBack : ture 禁用左滑返回
         */

        public String type;
        public String title;
        public String url;
        public boolean hasResult;
        /**
         * Both flags read false when absent; a true noSwipeBack disables swipe-left back.
         */
        public boolean noSwipeBack;
    }
}

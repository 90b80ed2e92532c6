/*
 * Carries a cmd string with data and status strings; its args hold the same five string fields as
 * JSCallHttpBean.ArgsBean, declared in another order.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallRegisterWebViewDefaultClose {
    public ArgsBean args;
    public String cbDispatcher;
    public String callbackId;
    public String cmd;
    public String data;
    public String status;

    public class ArgsBean {
        public String ContentType;
        public String h5PostJsonData;
        public String baseUrl;
        public String shortUrl;
        public String type;
    }
}

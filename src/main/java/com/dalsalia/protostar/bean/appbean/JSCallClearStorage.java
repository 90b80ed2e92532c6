/*
 * Carries a cmd string with data and status strings; its args have the same five fields as
 * JSCallHttpBean.ArgsBean.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallClearStorage {
    public String callbackId;
    public ArgsBean args;
    public String cmd;
    public String cbDispatcher;


    public class ArgsBean {
        public String type;
        public String baseUrl;
        public String shortUrl;
        public String h5PostJsonData;
        public String ContentType;
    }

    public String data;
    public String status;
}

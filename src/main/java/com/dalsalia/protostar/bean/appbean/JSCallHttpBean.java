/*
 * Carries a cmd string whose args give type, baseUrl, shortUrl, h5PostJsonData and ContentType,
 * all as strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallHttpBean {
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
}

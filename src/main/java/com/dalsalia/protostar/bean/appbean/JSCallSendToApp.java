/*
 * Carries a cmd string whose args hold a url, an id string and data typed as Object.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallSendToApp {
    public static class ArgsBean {
        public String url;
        public Object data;
        public String id;
    }

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
}

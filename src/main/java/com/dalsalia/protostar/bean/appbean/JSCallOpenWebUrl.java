/*
 * Carries a cmd string whose only argument is a url string.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallOpenWebUrl {
    public static class ArgsBean {
        public String url;

    }

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
}

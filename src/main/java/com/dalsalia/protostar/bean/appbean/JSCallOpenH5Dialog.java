/*
 * Carries a cmd string whose args hold a url and data typed as Object, so the shape of data is not
 * fixed here.
 */
package com.dalsalia.protostar.bean.appbean;

/**
 * 打开H5弹框
 */
public class JSCallOpenH5Dialog {
    public static class ArgsBean {
        public String url;
        public Object data;
    }

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
}

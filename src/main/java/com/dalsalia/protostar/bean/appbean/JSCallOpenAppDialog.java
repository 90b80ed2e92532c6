/*
 * Carries a cmd string whose args hold an int id and a position string.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallOpenAppDialog {
    public static class ArgsBean {
        public int id;
        public String position;
    }

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
}

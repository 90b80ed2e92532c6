/*
 * Carries a cmd string whose args hold an int id and an isDefault boolean.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallExecuteDefaultAction {
    public static class ArgsBean {
        public int id;
        public boolean isDefault;
    }

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
}

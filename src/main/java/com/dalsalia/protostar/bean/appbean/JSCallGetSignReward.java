/*
 * Carries a cmd string with data and status strings; its args hold a long num and a typeId string.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallGetSignReward {
    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
    public String data;
    public String status;

    public class ArgsBean {
        public long num;
        public String typeId;
    }
}

/*
 * Carries a cmd string whose args give a key and a value string, plus data and status strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallSetStorage {

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
    public String data;
    public String status;

    public class ArgsBean {
        public String key;
        public String value;
    }
}

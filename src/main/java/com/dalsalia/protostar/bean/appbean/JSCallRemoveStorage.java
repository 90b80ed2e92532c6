/*
 * Carries a cmd string with args, data and status all typed as plain strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallRemoveStorage {
    public String callbackId;
    public String args;
    public String cmd;
    public String cbDispatcher;


    public class ArgsBean {
        public String h5StorageKey;

    }

    public String data;
    public String status;
}

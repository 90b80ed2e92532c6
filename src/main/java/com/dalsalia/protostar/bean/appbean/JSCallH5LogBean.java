/*
 * Carries a cmd string whose args, data and status are all plain strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallH5LogBean {
    public String callbackId;
    public String args;
    public String cmd;
    public String cbDispatcher;
    public String data;
    public String status;
}

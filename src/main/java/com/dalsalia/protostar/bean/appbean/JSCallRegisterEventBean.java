/*
 * Carries a cmd string whose args give an eventDispatcher string and a list of eventNames, plus
 * data and status strings.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class JSCallRegisterEventBean {
    public ArgsBean args;
    public String cbDispatcher;
    public String callbackId;
    public String cmd;
    public String data;
    public String status;

    public class ArgsBean {
        public String eventDispatcher;
        public List<String> eventNames;
    }
}

/*
 * Carries a cmd string whose args hold gId and prepayId strings and an int clientType.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallHttpPayBean {
    public String callbackId;
    public ArgsBean args;
    public String cmd;
    public String cbDispatcher;

    public class ArgsBean {
        public String gId;

        public int clientType;

        public String prepayId;

    }

}

/*
 * Carries a cmd string, callback strings, and args with funId, btnId, a string map and a
 * needAvatarAndName int, plus errorCode and status strings.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.Map;

public class JSCallBaseShareBean {
    public static class ArgsBean {
        public int needAvatarAndName;
        public String funId;
        public Map<String, String> data;
        public String btnId;
    }

    public ArgsBean args;
    public String cbDispatcher;
    public String callbackId;
    public int k1;

    public int k3;

    public int k5;

    public String cmd;
    public String errorCode;
    public String status;
}

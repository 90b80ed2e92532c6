/*
 * Carries a cmd string whose args list integer ids, with a status string and a data entry that
 * pairs one int id with a string.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class JSCallPreventDefaultAction {
    public static class ArgsBean {
        public List<Integer> ids;
    }

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
    public DataBean data;
    public String status;

    public static class DataBean {
        public int id;
        public String data;
    }
}

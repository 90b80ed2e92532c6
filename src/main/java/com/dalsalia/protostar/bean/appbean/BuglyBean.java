/*
 * Carries a cmd string with level and str arguments; cbDispatcher and callbackId start as "-1",
 * not null.
 */
package com.dalsalia.protostar.bean.appbean;

public class BuglyBean {
    public String cbDispatcher = "-1";
    public String callbackId = "-1";
    public String cmd;

    public class ArgsBean{
        public String level;
        public String str;
    }

    public ArgsBean args;

}

/*
 * Carries a cmd string whose args hold a needAvatarAndName int and nested data with qrCode and
 * imgLink strings; the top-level data and status are strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSCallShareCircleBean {

    public static class ArgsBean {
        public int needAvatarAndName;

        public static class DataBean {
            public String qrCode;
            public String imgLink;
        }

        public DataBean data;
    }

    public ArgsBean args;
    public String callbackId;
    public String cbDispatcher;
    public String cmd;
    public String data;
    public String status;
}

package com.dalsalia.protostar.bean.appbean;

public class JSCallXlCopy {


    /**
     * callbackId : b2fb9db0-b832-600f-725f-3d5b0172e403
     * cmd : copyMessage
     * cbDispatcher : mainDispatcher
     * args : {"activityType":1}
     */

    public String callbackId;
    public String cmd;
    public String cbDispatcher;
    public ArgsBean args;

    /**
     * Not static, so an instance exists only inside an enclosing JSCallXlCopy.
     */
    public class ArgsBean {
        /**
         * activityType : 1
         */

        public int activityType;
    }
}

package com.dalsalia.protostar.bean.appbean;

/**
 * An envelope with no args field. cmd refreshTaskPageConfig is all it carries.
 */
public class TaskRefreshBean {

    /**
     * callbackId : 1bcd3f40-4b8e-ca77-4a18-5f87b0ce9a51
     * cmd : refreshTaskPageConfig
     * cbDispatcher : mainDispatcher
     */

    public String callbackId;
    public String cmd;
    public String cbDispatcher;
}

package com.dalsalia.protostar.bean;

/**
 * One entry of the "pushMsg" array a Huawei push delivers: the app's payload in extra, plus the
 * push tag and task id.
 */
public class HuaWeiPushMsgExtroBean {

    private PushMsgExtroBean extra;
    private String tag;
    private String taskid;

    public PushMsgExtroBean getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public String getTaskid() {
        return taskid;
    }
}

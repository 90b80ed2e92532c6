/*
 * Holds a push message's extra payload as a PushMsgExtroBean, together with tag and taskid
 * strings; all three are private, start null and are reached only through their accessors.
 */
package com.dalsalia.protostar.bean;

public class XiaoMiPushMsgExtroBean {

    /**
     * extra : {"gameId":0,"gameName":"123","gameUrl":"www.baidu.com"}
     * tag :
     * taskid :
     */

    private PushMsgExtroBean extra;
    private String tag;
    private String taskid;

    public PushMsgExtroBean getExtra() {
        return extra;
    }

    public void setExtra(PushMsgExtroBean extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTaskid() {
        return taskid;
    }
}

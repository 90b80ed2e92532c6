/*
 * Holds three strings from a push message's extra data, each behind a plain getter and setter with
 * no checks. All three are null until set.
 */
package com.dalsalia.protostar.bean;

/**
 * 魅族推送消息中的extra字段信息bean
 */
public class MeizuPushMsgExtroBean {
    // schemeUrl,openUrl,"";
    private String tag;
    // 点击行为方式为打开一个网址或者自定义行为时的地址
    private String extra;
    //消息id，需要成功送达后进行统计时使用
    private String taskid;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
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

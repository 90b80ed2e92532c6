/*
 * Generic message carrying an int code, a string ID and an untyped payload, all public and mutable
 * after construction.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class EventHomeBean {
    public int msgIntID;// 请求码  唯一   （区分测方法和事件的唯一标识）
    public String msgStrID;// 事件唯一ID（跟调用方法对应）
    public Object obj;// 回调参数

    /**
     * Fields a constructor leaves unset keep Java defaults: msgIntID 0, msgStrID and obj null, so
     * a receiver cannot tell an unset int code from an explicit code 0.
     */
    public EventHomeBean() {
    }

    public EventHomeBean(int msgIntID) {
        this.msgIntID = msgIntID;
    }

    public EventHomeBean(String msgStrID) {
        this.msgStrID = msgStrID;
    }

    public EventHomeBean(int msgIntID, Object obj) {
        this.msgIntID = msgIntID;
        this.obj = obj;
    }

    public EventHomeBean(String msgStrID, Object obj) {
        this.msgStrID = msgStrID;
        this.obj = obj;
    }

    public EventHomeBean(int msgIntID, String msgStrID, Object obj) {
        this.msgIntID = msgIntID;
        this.msgStrID = msgStrID;
        this.obj = obj;
    }
}

/*
 * Holds a string key plus two ints, userred and rednum, all set by the constructor and each
 * replaceable through its own setter.
 */
package com.dalsalia.protostar.bean.eventbusbean;

/**
 * 用户自定义tip
 */
public class EventUserRedtipEvent {
    // 红点
    private int userred;
    // 自定义红点key
    private String key;

    public int getUserred() {
        return userred;
    }

    public void setUserred(int userred) {
        this.userred = userred;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getRednum() {
        return rednum;
    }

    public void setRednum(int rednum) {
        this.rednum = rednum;
    }

    /**
     * Declared after the accessors but still an ordinary instance field, assigned by the
     * constructor below.
     */
    private int rednum;

    /**
     * Arguments come in the order key, userred, rednum, which differs from the field declaration
     * order.
     */
    public EventUserRedtipEvent(String key,int userred,int rednum){
        this.userred  = userred;
        this.key = key;
        this.rednum = rednum;
    }
}

package com.dalsalia.protostar.bean.h5;

/**
 * 作用： 交互 h5发来的消息不含参数的args空类型
 */
public class JsNoArgsBean {

    /**
     * Declares no fields, so nothing from args is kept in it.
     */
    public JsNoArgsBean() {

    }
}

/*
 * Has no fields or state, so every instance is interchangeable.
 */
package com.dalsalia.protostar.bean.h5;

/**
 * 作用：交互相关的 data空实体
 */
public class JsNoDataBean {

    public JsNoDataBean() {

    }
}

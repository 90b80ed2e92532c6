/*
 * Generic callback result holding data, an error code and a status, each kept as a string.
 */
package com.dalsalia.protostar.bean.appbean;

public class JsCallBackResultBean {

    /**
     * errorCode : 1
     * data : {}
     */
    public String data;
    public String errorCode;
    public String status;
}

/*
 * Callback result holding a status, raw data text and an os value, all as strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JsCallBackGetPlatformBean {


    /**
     * status : 1
     * data : {"os":"android"}
     */

    public String status;
    public String data;
    public String os;
}

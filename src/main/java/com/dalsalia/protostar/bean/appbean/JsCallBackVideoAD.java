/*
 * Callback result holding a status, raw data text and a posID, all as strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JsCallBackVideoAD {


    /**
     * status : 1
     * data : {"posID":"2"}
     */

    public String status;
    public String data;
    public String posID;
}

/*
 * Callback result holding a status, raw data text and the diamond count, all as strings.
 */
package com.dalsalia.protostar.bean.appbean;

public class JsCallBackGetDiamondNumBean {

    /**
     * status : 1
     * data : {"diamondNum":100}
     */

    public String data;
    public String diamondNum;
    public String status;
}

/*
 * Take-part response carrying two status pairs, string code and desc and int errCode and errDesc,
 * plus TakePartDataBean data, all public with accessor pairs.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class TakePartResultBean extends RBResponse {
    /**
     * code is a String while errCode is an int; they are separate fields and neither is derived
     * from the other.
     */
    public String code;
    public String desc;
    public int errCode;
    public String errDesc;
    public TakePartDataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public TakePartDataBean getData() {
        return data;
    }

    public void setData(TakePartDataBean data) {
        this.data = data;
    }
}

/*
 * Response pairing an int error code and description with ThirdGameDataBean data, each public and
 * also reachable through an accessor pair.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ThirdGameResultBean extends RBResponse {
    /**
     * A primitive int, so it reads 0 until assigned.
     */
    public int errCode;
    public String errDesc;
    public ThirdGameDataBean data;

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

    public ThirdGameDataBean getData() {
        return data;
    }

    public void setData(ThirdGameDataBean data) {
        this.data = data;
    }
}

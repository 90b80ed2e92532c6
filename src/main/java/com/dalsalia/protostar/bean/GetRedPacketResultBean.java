/*
 * Red-packet response. Its fields are public but are also exposed through accessors, the error
 * ones overriding RBResponse, so field access and the getters read the same values. data holds a
 * GetRedPacketDataBean.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class GetRedPacketResultBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public GetRedPacketDataBean data;

    @Override
    public int getErrCode() {
        return errCode;
    }

    @Override
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public String getErrDesc() {
        return errDesc;
    }

    @Override
    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public GetRedPacketDataBean getData() {
        return data;
    }

    public void setData(GetRedPacketDataBean data) {
        this.data = data;
    }
}

/*
 * Guest game response built like GetRedPacketResultBean. It has public errCode, errDesc and data
 * fields plus accessors, and the first two override RBResponse; all of them read and write those
 * same fields.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class GuestGameResultBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public GuestGameDataBean data;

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

    public GuestGameDataBean getData() {
        return data;
    }

    public void setData(GuestGameDataBean data) {
        this.data = data;
    }
}

/*
 * User-info response. errCode and errDesc are private fields behind overrides of the RBResponse
 * accessors, and the profile is the public data field, which getData and setData also read and
 * write.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class BaseUserInfoResultBean extends RBResponse {

    private int errCode;
    private String errDesc;
    public BaseUserInfoDataBean data;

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

    public BaseUserInfoDataBean getData() {
        return data;
    }

    public void setData(BaseUserInfoDataBean data) {
        this.data = data;
    }
}

/*
 * Response with no payload of its own. Its error code and description sit in private fields and
 * are reached only through overrides of the RBResponse accessors.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class BaseBean extends RBResponse {

    private int errCode;
    private String errDesc;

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
}

/*
 * Base response that holds only an error code and description in private fields behind RBResponse
 * accessor overrides. AchievementResultBean, HometownBean, LocksBean and LocksParamsBean extend
 * it.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class CommonBean extends RBResponse{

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

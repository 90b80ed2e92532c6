/*
 * Wraps a UserInfoDataBean in a response that keeps its own errCode and errDesc, overriding the
 * inherited RBResponse accessors so they read and write these fields.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class UserInfoResultBean extends RBResponse {
    public UserInfoDataBean data;
    /***错误码*/
    public int errCode;
    /***错误码描述*/
    public String errDesc;

    public UserInfoDataBean getData() {
        return data;
    }

    public void setData(UserInfoDataBean data) {
        this.data = data;
    }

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

    /**
     * Embeds data's own toString, so the full user dump appears nested, or data=null when absent.
     */
    @Override
    public String toString() {
        return "UserInfoResultBean{" +
                "data=" + data +
                ", errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                '}';
    }
}

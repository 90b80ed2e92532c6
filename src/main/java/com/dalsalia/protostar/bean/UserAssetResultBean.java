/*
 * Asset list response: an int error code, a description and a list of UserAssetDataBean entries,
 * each public with accessors.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * Des：用户资产列表
 */
public class UserAssetResultBean extends RBResponse {
    public int errCode;
    public String errDesc;
    public List<UserAssetDataBean> data;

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

    public List<UserAssetDataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference, so changes the caller makes to that list afterwards are
     * seen here too.
     */
    public void setData(List<UserAssetDataBean> data) {
        this.data = data;
    }
}

/*
 * Response pairing an error code and description with a ReminderDataBean payload; each field is
 * public and also has an accessor pair.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ReminderResultBean extends RBResponse {
    /**
     * A primitive int, so it reads 0 until assigned.
     */
    public int errCode;

    public String errDesc;

    public ReminderDataBean data;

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

    public ReminderDataBean getData() {
        return data;
    }

    public void setData(ReminderDataBean data) {
        this.data = data;
    }
}

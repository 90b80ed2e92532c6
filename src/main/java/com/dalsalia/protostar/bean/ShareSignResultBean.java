/*
 * Sign-in response: errCode and errDesc are private and reached only through accessors, while data
 * is public and also has accessors.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ShareSignResultBean extends RBResponse {
    private int errCode;
    private String errDesc;
    public ShareSignDataBean data;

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

    public ShareSignDataBean getData() {
        return data;
    }

    public void setData(ShareSignDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through ShareSignDataBean, which does not override toString, so it shows
        // as a class name and hash, or as null.
        return "ShareSignResultBean{" +
                "errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                ", data=" + data +
                '}';
    }
}

package com.dalsalia.protostar.bean;

/**
 * Reply of the SMS code request. The verify service writes its codes as strings: "2000" is
 * success, "1011" asks for a dialog. data.digit is the length of the code sent.
 */
public class VerifyCodeBean {

    private String errCode;
    private String errDesc;
    public VerifyCodeDataBean data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }
}

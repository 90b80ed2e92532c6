/*
 * Response bean for binding a phone number, adding the bound telephone string to the fields
 * inherited from RBResponse.
 */
package com.dalsalia.protostar.login.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * 绑定手机号返回参数
 */
public class BindPhoneResponseBean extends RBResponse {

    private String telphone;

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

}

/*
 * Wraps the login response: CommonBean's fields plus the ProtostarLoginDataBean payload in data,
 * which is public and also has accessors.
 */
package com.dalsalia.protostar.bean;

/**
 * 登录返回参数
 */

public class ProtostarLoginResultBean extends CommonBean {

    public ProtostarLoginDataBean data ;

    public ProtostarLoginDataBean getData() {
        return data;
    }

    public void setData(ProtostarLoginDataBean data) {
        this.data = data;
    }
}

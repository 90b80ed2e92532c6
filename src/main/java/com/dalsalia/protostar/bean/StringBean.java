/*
 * Response whose data is a single string kept in a private field behind an accessor pair, next to
 * public errCode and errDesc.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class StringBean extends RBResponse {

    /**
     * errCode : 0
     * errDesc : 请求成功
     * data : /upload/xf/app/yiyuanquan_qcode/2018091315174331/xf_6.png
     */

    public int errCode;
    public String errDesc;
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

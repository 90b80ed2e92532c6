/*
 * Token response: an int error code, a description and ThirdGameTokenDataBean data, each public
 * and also behind an accessor pair, so either access path reads the same value.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ThirdGameTokenBean extends RBResponse {

    /**
     * errCode : //错误代码
     * errDesc : //返回数据说明
     */

    public int errCode;
    public String errDesc;
    public ThirdGameTokenDataBean data;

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

    /**
     * Returns the stored reference, which is null when no data was set.
     */
    public ThirdGameTokenDataBean getData() {
        return data;
    }

    public void setData(ThirdGameTokenDataBean data) {
        this.data = data;
    }
}

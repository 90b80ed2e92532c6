package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Read errCode before data. Per the codes below, only 0 is success.
 */
public class ShareSignConfigBean extends RBResponse {

    public ShareSignConfigDataBean data;

    /**
     * 客户端要处理的错误码如下:
     * -1：发生未知错误
     * 忽略以下错误码，无特殊处理
     * 1：发生系统未知错误
     * 2：请求参数错误
     * 3：用户未登录
     * 4：用户不存在
     * 107：当前没有签到信息
     * 0：请求成功
     */
    public int errCode;

    /**
     * 错误描述（提示）
     */
    public String errDesc;

}

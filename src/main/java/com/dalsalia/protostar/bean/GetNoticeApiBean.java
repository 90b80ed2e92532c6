/*
 * Notice response carrying a list of NoticeBean entries, with public errCode and errDesc fields.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;

import java.util.List;

public class GetNoticeApiBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public List<NoticeBean> data;
}

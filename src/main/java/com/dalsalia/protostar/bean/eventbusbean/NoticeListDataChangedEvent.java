/*
 * Bundles a notice type code with a list of NoticeBean records, keeping the caller's list
 * reference rather than a copy.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;

import java.util.List;

public class NoticeListDataChangedEvent {// 通知界面后台更新了列表数据
    public int mNoticeType;
    public List<NoticeBean> mDataList;

    public NoticeListDataChangedEvent(int mNoticeType,List<NoticeBean> mDataList) {
        this.mNoticeType = mNoticeType;
        this.mDataList = mDataList;
    }
}

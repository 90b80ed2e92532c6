/*
 * Carries one NoticeBean in a public field, stored by reference exactly as the constructor
 * receives it.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;

/**
 * 消息气泡显示事件
 */
public class NoticeRedDotCountChangedEvent {
    public NoticeBean viewNotice;

    // 通知需要从“新增未读”变成“已读”状态
    public NoticeRedDotCountChangedEvent(NoticeBean viewNotice) {
        this.viewNotice = viewNotice;
    }
}

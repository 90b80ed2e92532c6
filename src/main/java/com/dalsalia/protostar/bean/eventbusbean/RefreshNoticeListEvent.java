/*
 * Fieldless signal, so any instance carries the same meaning as another.
 */
package com.dalsalia.protostar.bean.eventbusbean;

/**
 * 刷新消息列表
 */
public class RefreshNoticeListEvent {
    public RefreshNoticeListEvent() {
    }
}

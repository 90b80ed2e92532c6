/*
 * Carries a single int count in a public, mutable field.
 */
package com.dalsalia.protostar.bean.eventbusbean;

/**
 * 消息气泡显示事件
 */
public class MsgRedDotCountEvent {
    public int count;

    public MsgRedDotCountEvent(int count) {
        this.count = count;
    }
}

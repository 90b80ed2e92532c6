/*
 * Holds no data, so every instance is interchangeable for receivers.
 */
package com.dalsalia.protostar.bean.eventbusbean;

/**
 * 选秀赛事开赛事件
 */
public class QualifyingOpenedEvent  {

    public QualifyingOpenedEvent() {
    }
}

/*
 * Has no fields, so its arrival alone is the signal to receivers.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class GetFirstScreenCfgFinishedEvent {// 表示获取闪屏（启动页）配置完成
    public GetFirstScreenCfgFinishedEvent() {
    }
}

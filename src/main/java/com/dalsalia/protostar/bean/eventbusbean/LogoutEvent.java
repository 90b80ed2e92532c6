/*
 * Signal type with no fields, so only its class matters to receivers.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class LogoutEvent {//登出请求
    public LogoutEvent() {
    }
}

/*
 * Has no fields, so dispatching an instance is the whole message.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class PageSelectedEvent {
    public PageSelectedEvent() {
    }
}

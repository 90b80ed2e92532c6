/*
 * Holds no state, so only its type tells a receiver anything.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class DispatchUserAssertEvent {

    public DispatchUserAssertEvent(){

    }
}

/*
 * Declares no members and relies on the implicit default constructor.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class MasterSubChannelEvent {
}

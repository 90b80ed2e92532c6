/*
 * Carries no data, so a receiver acts on its type alone.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class FolderPageCloseEvent {
    public FolderPageCloseEvent() {
    }
}

/*
 * Lazily created singleton: the nested holder class builds the one instance on the first
 * getInstance call, and the private constructor blocks any other instance.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class HallModuleEvent {

    private static class HallModuleEventHolder {
        private static HallModuleEvent INSTANCE = new HallModuleEvent();
    }

    public static final String TAG = "HallModuleEvent";

    private HallModuleEvent() {
    }

    public static HallModuleEvent getInstance() {
        return HallModuleEventHolder.INSTANCE;
    }
}

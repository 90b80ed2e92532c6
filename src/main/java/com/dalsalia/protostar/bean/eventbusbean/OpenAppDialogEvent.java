/*
 * Carries a single int dialog identifier in a public field.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class OpenAppDialogEvent {

    public int dialogId;

    public OpenAppDialogEvent(int dialogId) {
        this.dialogId = dialogId;
    }
}

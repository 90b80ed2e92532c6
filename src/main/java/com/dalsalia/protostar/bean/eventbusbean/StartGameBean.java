/*
 * Has no fields, so only its type carries meaning.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class StartGameBean {

    public StartGameBean() {
    }
}

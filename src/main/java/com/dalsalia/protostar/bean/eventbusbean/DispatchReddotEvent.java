/*
 * Wraps one ReminderDataItemBean in a public field, stored exactly as given with no null check.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.bean.ReminderDataItemBean;

public class DispatchReddotEvent {
    public ReminderDataItemBean reddotBean;

    public DispatchReddotEvent(ReminderDataItemBean reddotBean){
        this.reddotBean = reddotBean;
    }
}

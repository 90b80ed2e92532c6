/*
 * Carries a list of ModuleCfgItem entries, kept as the same reference the caller passed in.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.bean.ModuleCfgItem;

import java.util.List;

public class TimerEventBean {

    public List<ModuleCfgItem> newDatas;

    public TimerEventBean(List<ModuleCfgItem> newDatas) {
        this.newDatas = newDatas;
    }
}

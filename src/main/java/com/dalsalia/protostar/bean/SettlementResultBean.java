/*
 * CommonBean response whose data holds a SettlementDataBean, public and also behind an accessor
 * pair.
 */
package com.dalsalia.protostar.bean;

/**
 * 通关结算数据
 */
public class SettlementResultBean extends CommonBean {

    public SettlementDataBean data;

    public SettlementDataBean getData() {
        return data;
    }

    public void setData(SettlementDataBean data) {
        this.data = data;
    }
}

/*
 * Pairs a type string with an int num, both public and mutable.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class RewardInfoLastBean {
    public String type;
    public int num;

    public RewardInfoLastBean(String type, int num) {
        this.type = type;
        this.num = num;
    }
}

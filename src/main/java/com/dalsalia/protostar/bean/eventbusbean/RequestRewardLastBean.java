/*
 * Pairs a reward name with an int count in public, mutable fields.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class RequestRewardLastBean {
    public String name;
    public int count;

    public RequestRewardLastBean(String name, int count) {
        this.name = name;
        this.count = count;
    }
}

/*
 * Carries no data, so a receiver can only act on its type.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class BannerEventBean {

    public BannerEventBean() {
    }
}

/*
 * Holds order request fields; payChannel starts at 2, the other ints at 0, and payPrice at null.
 */
package com.dalsalia.protostar.bean.appbean;

public class H5SenderOrderBean {
    public String appKey;
    public int payChannel = 2;
    public String exchangeNo;
    public Double payPrice;
    public int clientType;
    public int payWay;
    public int prodType;
}

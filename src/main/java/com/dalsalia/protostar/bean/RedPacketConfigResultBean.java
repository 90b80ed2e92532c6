/*
 * CommonBean response whose data holds a RedPacketConfigDataBean, reachable as a public field or
 * through an accessor pair.
 */
package com.dalsalia.protostar.bean;

public class RedPacketConfigResultBean extends CommonBean {

    public RedPacketConfigDataBean data;

    public RedPacketConfigDataBean getData() {
        return data;
    }

    public void setData(RedPacketConfigDataBean data) {
        this.data = data;
    }

}

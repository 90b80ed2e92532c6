package com.dalsalia.protostar.bean;

/**
 * New-user red packet config: the amount and text shown on the packet and its images.
 */
public class RedPacketConfigDataBean {
    public String rewardMoney;
    public String desc;
    public String iconUrl;
    public String backGroundUrl;
}

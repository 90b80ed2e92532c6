/*
 * Holds one boolean switch, which is false unless set.
 */
package com.dalsalia.protostar.bean;

public class DoubleRewardActivityConfig {
    public boolean doubleStatus;//是否开启翻倍活动策略
}

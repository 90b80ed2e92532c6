/*
 * Holds the last game-open time and the interstitial limit setting. An unset limit stays 0, which
 * is none of the three listed values.
 */
package com.dalsalia.protostar.bean;

public class InsertADOpenDataBean {
    //上次打开游戏的时间
    private long lastGameTime;
    //插屏广告次数的限制 1 每天一次 2累计3次 3累计5次
    private int timeConfig;

    public long getLastGameTime() {
        return lastGameTime;
    }

    public void setLastGameTime(long lastGameTime) {
        this.lastGameTime = lastGameTime;
    }

    public int getTimeConfig() {
        return timeConfig;
    }

    public void setTimeConfig(int timeConfig) {
        this.timeConfig = timeConfig;
    }
}

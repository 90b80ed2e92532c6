package com.dalsalia.protostar.bean;

/**
 * Unset fields stay 0, which for shareSecondDialog means no second share dialog at all.
 */
public class HallScroll {

    /**
     * maxTime : 3
     * maxCount : 6
     * minTime : 2
     * minCount : 6
     */

    public int maxTime;
    public int maxCount;
    public int minTime;
    public int minCount;
    public int shareSecondDialog;//大厅分享第二级弹窗: 每日最多弹出次数, 0 表示不弹

}

/*
 * Holds one int id per dialog as compile-time constants; the six 20001xx values run consecutively
 * from 2000101 to 2000106, while earningsSituation stands apart at 10000002.
 */
package com.dalsalia.protostar.constant;

public interface DialogPriorityId {

    /**
     * 全民提现
     */
    int earningsSituation = 10000002;

    /**
     * 福利奖励调整
     */
    int rewardUpgrade = 2000101;

    /**
     * 昨日收益
     */
    int yesterdayEarning = 2000102;

    /**
     * 新人贡金
     */
    int prenticeTribute = 2000103;

    /**
     * 出徒入门
     */
    int officialPrentice = 2000104;

    /**
     * 节日签到
     */
    int shareSignIn = 2000105;

    /**
     * 成长基金
     */
    int growFour = 2000106;

}

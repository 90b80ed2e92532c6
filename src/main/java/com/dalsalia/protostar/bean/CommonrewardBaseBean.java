/*
 * Reward totals response. Its data block holds four double amounts (friend, self, extra and
 * tribute), and errCode and errDesc are public fields here.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class CommonrewardBaseBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public DataBean data;

    public static class DataBean {

        public double totalFriendRewardCent;
        public double totalSelfRewardCent;
        public double extraReward;
        public double totalTributeRewardCent;
    }
}

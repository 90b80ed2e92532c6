/*
 * Response carrying two reward totals and two friend lists; rewardFriends and tributeFriends share
 * the Friend type of avatar URL, name and per-friend reward.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * 节点弹窗
 */

public class PopupLastDayRewardBean extends RBResponse {

    /**
     * errCode : 0
     * errDesc : ok
     */

    public int errCode;
    public String errDesc;
    public DataBean data;


    public static class DataBean {

        public int inviteReward;
        public int tributeReward;
        public List<Friend> rewardFriends;
        public List<Friend> tributeFriends;
    }

    public static class Friend {
        public String headUrl;
        public String name;
        public int reward;
    }
}

/*
 * Earnings response whose data holds the tribute reward, a friend count and a list of friends,
 * each with a headUrl and a name.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

public class GetEarningsSituation extends RBResponse {

    public DataBean data;

    public static class DataBean {
        public int tributeReward;
        public int tributeFriendNum;
        public List<FriendsBean> friends;

        @Override
        public String toString() {
            // The list prints by calling FriendsBean.toString for each item, for example
            // DataBean{tributeReward=3, tributeFriendNum=1, friends=[FriendsBean{headUrl='h',
            // name='n'}]}. A missing list prints as friends=null.
            return "DataBean{" +
                    "tributeReward=" + tributeReward +
                    ", tributeFriendNum=" + tributeFriendNum +
                    ", friends=" + friends +
                    '}';
        }

        public static class FriendsBean {
            public String headUrl;
            public String name;

            @Override
            public String toString() {
                return "FriendsBean{" +
                        "headUrl='" + headUrl + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}

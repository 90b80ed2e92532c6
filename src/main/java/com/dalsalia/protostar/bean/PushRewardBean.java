/*
 * CommonBean response that adds a reward payload holding an item type, a count and a transient
 * title.
 */
package com.dalsalia.protostar.bean;

public class PushRewardBean extends CommonBean {

    public static class DataBean {
        public String itemType;
        public int itemCount;
        public transient String title;
    }

    public DataBean data;
}

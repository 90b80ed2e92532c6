package com.dalsalia.protostar.bean;

/**
 * The coupon account history shown in the wallet.
 */
public class UserRedPackChangeBean {

    /**
     * One change: time in seconds, its name and description, and deals, the amount as the server
     * writes it.
     */
    public static class DataBean {
        private long time;
        private String name;
        private String desc;
        private String deals;

        public long getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getDeals() {
            return deals;
        }
    }
}

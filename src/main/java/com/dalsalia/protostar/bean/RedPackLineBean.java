package com.dalsalia.protostar.bean;

/**
 * The recent coupon history drawn as the wallet's line chart.
 */
public class RedPackLineBean {

    /**
     * One point: date labels the x axis and rise is the value plotted.
     */
    public static class DataBean {
        private String date;
        private float rise;

        public String getDate() {
            return date;
        }

        public float getRise() {
            return rise;
        }
    }
}

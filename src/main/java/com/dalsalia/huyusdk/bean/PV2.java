package com.dalsalia.huyusdk.bean;

/**
 * A cloud interval setting: mr is the request interval, mi the show interval, both in seconds.
 */
public class PV2 {
    public String p;
    public Value v;

    public static class Value {
        public int mr;
        public int mi;
    }
}

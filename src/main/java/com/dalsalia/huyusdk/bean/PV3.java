package com.dalsalia.huyusdk.bean;

/**
 * A cloud daily limit: mr requests, mi shows, mc clicks.
 */
public class PV3 {
    public String p;
    public Value v;

    public static class Value {
        public int mr;
        public int mi;
        public int mc;
    }
}

/*
 * Response holding a map from string keys to Integer locks, plus game count and registration day
 * values.
 */
package com.dalsalia.protostar.bean;

import java.util.HashMap;

public class LocksBean extends CommonBean{

    public DataBean data;

    public static class DataBean {
        public HashMap<String,Integer> locks;
        public int gameCount;
        public int regDay;
    }
}

/*
 * Ad configuration response: Data carries open and hide flags, pos, left and a Condition of play
 * flag and count. Both nested classes are inner classes, so constructing one needs an enclosing
 * instance.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class AdvCfgResultBean extends RBResponse {
    public int errCode;
    public String errDesc;
    public Data data;

    public class Data {
        public boolean open;
        public boolean hide;
        public int pos;
        public int left;
        public Condition condition;
    }

    public class Condition {
        public boolean play;
        public int count;
    }
}

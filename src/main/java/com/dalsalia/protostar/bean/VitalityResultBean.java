/*
 * Carries the vitality counters as plain public fields in a nested Vitality class, with errCode
 * and errDesc declared here but no accessors of its own.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class VitalityResultBean extends RBResponse {

    //{"errCode": 0,"errDesc": "","data":{"current":120,"nextAutoIncrement":1,"upperLimit":160}}
    public int errCode;
    public String errDesc;
    public Vitality data;

    public static class Vitality {
        public int current;
        public int nextAutoIncrement;
        public int upperLimit;
    }
}

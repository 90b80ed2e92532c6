/*
 * Key-value response whose data is one string key and one string value.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class KvBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public DataBean data;

    public static class DataBean {
        public String key;
        public String val;

        @Override
        public String toString() {
            // Both parts are quoted, so key "a" with a null val prints DataBean{key='a',
            // val='null'}.
            return "DataBean{" +
                    "key='" + key + '\'' +
                    ", val='" + val + '\'' +
                    '}';
        }
    }
}

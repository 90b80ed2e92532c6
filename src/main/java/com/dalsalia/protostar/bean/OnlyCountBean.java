/*
 * Response whose only payload is data.count, next to errCode and errDesc; DataBean's toString
 * prints just the count.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class OnlyCountBean extends RBResponse {

    /**
     * errCode : 0
     * errDesc : ok
     * data : {"count":1}
     */

    public int errCode;
    public String errDesc;
    public DataBean data;


    public static class DataBean {
        /**
         * count : 1
         */

        public int count;

        @Override
        public String toString() {
            return "DataBean{" +
                    "count=" + count +
                    '}';
        }
    }
}

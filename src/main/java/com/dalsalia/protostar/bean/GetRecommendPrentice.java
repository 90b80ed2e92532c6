/*
 * Response whose data tells whether an apprentice exists, along with a tribute reward, a headUrl
 * and a name.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class GetRecommendPrentice extends RBResponse {


    public DataBean data;

    public static class DataBean {
        public int hasApprentice;
        public int tributeReward;
        public String headUrl;
        public String name;
        @Override
        public String toString() {
            // A null headUrl or name prints as 'null', because string concatenation turns null
            // into that text.
            return "DataBean{" +
                    "hasApprentice=" + hasApprentice +
                    ", tributeReward=" + tributeReward +
                    ", headUrl='" + headUrl + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}

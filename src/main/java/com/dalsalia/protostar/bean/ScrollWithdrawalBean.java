/*
 * Response carrying a scroll list of withdrawal entries, each with a head image URL, a name and a
 * stored int amount.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

public class ScrollWithdrawalBean extends RBResponse {

    /**
     * errCode : 0
     * errDesc : 成功
     * data : {"scrollList":[{"name":"中","cash":200}]}
     */


    public int errCode;
    public String errDesc;
    public DataBean data;

    public static class DataBean {
        public List<ScrollListBean> scrollList;

        public static class ScrollListBean {
            public String headUrl;
            public String name;
            public int cash;

            /**
             * Divides the stored int by 100 in float arithmetic: cash 200 gives 2.0 and cash 250
             * gives 2.5.
             */
            public float getCash() {
                return (float) (cash + 0.00f) / 100;
            }
        }
    }
}

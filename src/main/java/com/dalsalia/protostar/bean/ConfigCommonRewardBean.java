/*
 * Response carrying the tribute share, counted in thousandths, inside data.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ConfigCommonRewardBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public DataBean data;

    /**
     * For example, 125 gives 125/1000, which is 12.5%.
     */
    public static class DataBean {
        /**
         * 赠送给上级奖励百分比，0-约定值（0-1000），如5%为50
         */
        public int tributePercent;
    }
}

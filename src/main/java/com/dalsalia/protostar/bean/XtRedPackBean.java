/*
 * Response holding a reward amount in a nested DataBean, with private errCode and errDesc behind
 * overridden RBResponse accessors.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class XtRedPackBean extends RBResponse {
    private int errCode;
    private String errDesc;
    private DataBean data;

    @Override
    public int getErrCode() {
        return errCode;
    }

    @Override
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public String getErrDesc() {
        return errDesc;
    }

    @Override
    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The amount is a String rather than a number, so any arithmetic on it needs a parse
         * first, and it stays null until setRewardMoney runs.
         */
        private String rewardMoney;

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }
    }
}

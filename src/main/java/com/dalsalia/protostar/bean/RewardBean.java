package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Reply to claiming the hall's timed reward: the next reward and the time left until it, as in
 * RewardInfoV2Bean. The getters read through data and give null or 0 while it is missing.
 */
public class RewardBean extends RBResponse {

    public int errCode;
    public String errDesc;
    public DataBean data;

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

    public ItemBean getItem() {
        return data == null ? null : data.item;
    }

    public int getRemainingMin() {
        return data == null ? 0 : data.remainingMin;
    }

    public int getRemainingSec() {
        return data == null ? 0 : data.remainingSec;
    }

    public static class DataBean {
        public int remainingMin;
        public int remainingSec;
        public ItemBean item;
    }

    /**
     * The next reward: type such as "GOLD" and its amount.
     */
    public static class ItemBean {
        public String type;
        public int num;

        public int getNum() {
            return num;
        }
    }
}

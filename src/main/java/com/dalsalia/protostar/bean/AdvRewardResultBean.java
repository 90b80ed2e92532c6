/*
 * Ad reward response whose Data wraps a list of reward items. Only getErrCode is overridden here,
 * and it returns this class's own private errCode.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

public class AdvRewardResultBean extends RBResponse {

    private int errCode;
    private String errDesc;

    public Data data;

    @Override
    public int getErrCode() {
        return errCode;
    }

    /**
     * This is a non-static inner class, so code must create it through an enclosing
     * AdvRewardResultBean instance.
     */
    public class Data {
        private List<AdvRewardItemtBean> items;

        public List<AdvRewardItemtBean> getItems() {
            return items;
        }

        public void setItems(List<AdvRewardItemtBean> items) {
            this.items = items;
        }
    }
}

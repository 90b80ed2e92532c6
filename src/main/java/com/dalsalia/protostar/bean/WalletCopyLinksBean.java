/*
 * Response holding one share link inside a nested DataBean, with its own private errCode and
 * errDesc that the overridden RBResponse accessors read and write.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class WalletCopyLinksBean extends RBResponse {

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

        private String shareLink;

        /**
         * Declaring this constructor means DataBean has no no-argument constructor; every instance
         * starts with whatever link is passed in.
         */
        public DataBean(String shareLink) {
            this.shareLink = shareLink;
        }

        public String getShareLink() {
            return shareLink;
        }

        /**
         * Replaces shareLink; it is the only setter for that field.
         */
        public void setDate(String shareLink) {
            this.shareLink = shareLink;
        }

    }
}

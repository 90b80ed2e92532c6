/*
 * Response holding shared text and its numeric id inside a nested DataBean. errCode and errDesc
 * are private fields here, and the overridden RBResponse accessors read and write these fields.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * 分享内容接口
 */
public class WalletCopyTextBean extends RBResponse {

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

        private String shareContent;
        private int shareContentID;

        /**
         * The only constructor sets shareContent alone, so shareContentID stays 0 until
         * setShareContentID runs. With no no-argument constructor, every DataBean needs the text
         * up front.
         */
        public DataBean(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public int getShareContentID() {
            return shareContentID;
        }

        public void setShareContentID(int shareContentID) {
            this.shareContentID = shareContentID;
        }
    }
}

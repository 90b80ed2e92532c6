/*
 * Wraps a BaseShareCfg for mini-program shares, whose data lives in its shareXcx object. exactData
 * tells whether that object exists, and getImg reads the image link from it. This type has no copy
 * id or custom link, so both getters return null. As a result, BtnShareData.setBtnShareData stores
 * a null customLink for this config.
 */
package com.dalsalia.protostar.util.share.module;

import com.dalsalia.protostar.util.share.BaseShareCfg;

/**
 * 小程序信息 js 传递
 */

public class BaseShareCfgXcx extends BaseShareCfg {

    public BaseShareCfgXcx(BaseShareCfg baseShareCfg) {
        super(baseShareCfg);
    }

    @Override
    public boolean exactData() {
        return shareXcx != null;
    }

    @Override
    public String getImg() {
        return shareXcx.getXcxImgLink();
    }

    @Override
    public String getCopywriteId() {
        return null;
    }

    @Override
    public String getCustomLink() {
        return null;
    }


    /**
     *
     * 微信 小程序内容
     */

    public class ShareXcxBean {

        /**
         * ShareXcxBean is an inner class, not a static one, so each instance is tied to an
         * enclosing BaseShareCfgXcx and cannot be built with a plain new without one. WXShare
         * passes the whole object to Share.miniProgramToWeixin.
         */
        private String xcxId;
        private String xcxName;
        private String xcxContent;
        private int xcxImgId;
        private String xcxImgLink;
        private int xcxType;
        private String shareLink;
        /**
         * multContent is public and has no accessor, while the other fields are private and
         * reached through getters and setters.
         */
        public  String multContent;

        public String getXcxId() {
            return xcxId;
        }

        public void setXcxId(String xcxId) {
            this.xcxId = xcxId;
        }

        public String getXcxName() {
            return xcxName;
        }

        public void setXcxName(String xcxName) {
            this.xcxName = xcxName;
        }

        public String getXcxContent() {
            return xcxContent;
        }

        public void setXcxContent(String xcxContent) {
            this.xcxContent = xcxContent;
        }

        public int getXcxImgId() {
            return xcxImgId;
        }

        public void setXcxImgId(int xcxImgId) {
            this.xcxImgId = xcxImgId;
        }

        public String getXcxImgLink() {
            return xcxImgLink;
        }

        public void setXcxImgLink(String xcxImgLink) {
            this.xcxImgLink = xcxImgLink;
        }

        public int getXcxType() {
            return xcxType;
        }

        public void setXcxType(int xcxType) {
            this.xcxType = xcxType;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }
}

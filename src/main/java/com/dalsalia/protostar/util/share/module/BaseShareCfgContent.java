/*
 * Wraps a BaseShareCfg for the text-copy case, reading the dot id and link path from its
 * shareContent object. It always reports a complex share. exactData tells whether shareContent
 * exists, which getCopywriteId and getCustomLink both need.
 */
package com.dalsalia.protostar.util.share.module;

import com.dalsalia.protostar.util.share.BaseShareCfg;
import com.dalsalia.protostar.util.share.ShareManager;

/**
 * 分享配置 文案 数据配置
 */

public class BaseShareCfgContent extends BaseShareCfg{
    public BaseShareCfgContent(BaseShareCfg baseShareCfg) {
        super(baseShareCfg);
    }

    @Override
    public String getCopywriteId() {
        return shareContent.dotId;

    }
    @Override
    public boolean exactData() {
        return shareContent != null;
    }

    @Override
    public boolean complexShare() {
        // This is true for every content config, unlike the image and link configs, which decide
        // by their type field.
        return true;
    }

    @Override
    public String getCustomLink() {
        // Joins the H5 domain and the content's link path with one "/", so domain "D" and path "p"
        // give "D/p".
        return ShareManager.getInstance().getH5Domain() + "/" +
                shareContent.shareLink;
    }


    /**
     * 文案内容 js配置数据
     */
    public static class ShareContentBean {

        public String dotId;

        public String shareLink;

        public int contentType;

        public String content;
        public String multContent;
        public String activityName;
    }
}

/*
 * Wraps a BaseShareCfg for image shares and reads every value from its shareImg object. exactData
 * tells whether that object exists, and the other getters assume it does.
 */
package com.dalsalia.protostar.util.share.module;

import com.dalsalia.protostar.util.share.BaseShareCfg;
import com.dalsalia.protostar.util.share.ShareManager;

/**
 * 效图分享 数据配置
 */

public class BaseShareCfgImg extends BaseShareCfg {
    public BaseShareCfgImg(BaseShareCfg baseShareCfg) {
        super(baseShareCfg);
    }

    @Override
    public boolean exactData() {
        return shareImg != null;
    }

    @Override
    public String getImg() {
        return shareImg.imgLink;
    }

    @Override
    public String getCopywriteId() {
        return shareImg.dotId;
    }

    @Override
    public boolean complexShare() {
        // Only imgType 2 counts as complex, and any other value, including the default 0, does
        // not.
        return shareImg.imgType == 2;
    }
    @Override
    public String getCustomLink() {
        // The custom link is the H5 domain, then a "/", then imgContent used as the path.
        return ShareManager.getInstance().getH5Domain() + "/" +
                shareImg.imgContent;
    }

    @Override
    public String getMultContent() {
        return shareImg.multContent;

    }

    /**
     * 效图内容
     */
    public static class ShareImgBean {
        public String imgLinkId;

        public String imgLink;

        public String imgContent;

        public String dotId;

        public int imgType;

        public String multContent;
    }

}

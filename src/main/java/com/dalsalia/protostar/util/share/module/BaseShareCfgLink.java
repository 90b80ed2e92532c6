/*
 * Wraps a BaseShareCfg for link shares, reading the icon, link path, dot id and type from its
 * shareLink object. exactData tells whether shareLink exists, and every other getter dereferences
 * it. The image can come from a stored avatar instead of the configured icon.
 */
package com.dalsalia.protostar.util.share.module;

import android.text.TextUtils;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.share.BaseShareCfg;
import com.dalsalia.protostar.util.share.ShareManager;

/**
 * 分享的链接 js配置的数据
 */

public class BaseShareCfgLink extends BaseShareCfg {

    public BaseShareCfgLink(BaseShareCfg baseShareCfg) {
        super(baseShareCfg);
    }

    @Override
    public boolean exactData() {
        return shareLink != null;
    }

    @Override
    public String getImg() {
        // When isHeadImg is 1, the avatar stored under "wxHead" is used. If that stored value is
        // empty or missing, shareIcon is used instead, as it is for any other isHeadImg value.
        if (shareLink.isHeadImg == 1) {
            String wxHead = PrefUtils.getWxHead(MyApp.mContext, "wxHead", "");
            if (!TextUtils.isEmpty(wxHead)) {
                return wxHead;
            }
        }

        return shareLink.shareIcon;
    }

    @Override
    public String getCopywriteId() {
        return shareLink.dotId;
    }

    @Override
    public boolean complexShare() {
        // Only linkType 2 marks a complex share, which makes BtnShareData.getUrlLink use its own
        // link instead of shareLink.shareLink.
        return shareLink.linkType == 2;
    }

    @Override
    public String getCustomLink() {
        // For example, domain "D" and shareLink "p?x=1" give "D/p?x=1".
        return ShareManager.getInstance().getH5Domain() + "/" +
                shareLink.shareLink;
    }

    @Override
    public String getMultContent() {
        return shareLink.multContent;

    }

    /**
     * 分享连接数据处理
     */
    public static class ShareLinkBean {

        public String shareIcon;
        public int shareIconId;
        public String linkTitle;
        public String linkContent;
        public String shareLink;
        public String dotId;
        public String multContent;
        public String activityName;
        public int linkType;
        /**
         * 是否分享头像 0=>不分享 1=>分享
         */
        public int isHeadImg;

    }
}

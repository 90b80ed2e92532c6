/*
 * Base for the data a share is built from: link, QR image, invite and activity codes, copywriting
 * id and coupon. Subclasses answer the channel and content-type questions, while this class holds
 * the shared fields and adjusts the custom link.
 */
package com.dalsalia.protostar.util.share;

import android.text.TextUtils;

import com.dalsalia.protostar.bean.RedPackBean;

import java.io.File;
import java.net.URLDecoder;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

public abstract class BaseShareData {
    public File file;
    protected String customLink;
    protected Map<String, String> mDataMap;
    protected String inviteType;
    protected String copywriteId;
    protected boolean isH5;
    protected boolean mNeedAvatarAndName;
    protected RedPackBean.DataBean couponInfo;
    protected String shareKey;
    protected String activityType;
    protected String path;
    public boolean complexShare;
    public String qrCode;
    public String link;


    public abstract boolean isShareQQ();
    public abstract String getBaseShareImg();
    public abstract boolean isShareTypeImg();
    public abstract boolean isShareTypeText();
    public abstract boolean isShareTypeMiniProgram();

    void setShareQrBean(String shareUrl, String imgUrl) {
        link = shareUrl;
        // Decodes the image URL with the platform default charset and appends an OSS resize
        // parameter so the QR image is scaled to width 280.
        qrCode = URLDecoder.decode(imgUrl) + "?x-oss-process=image/resize,w_280";
    }

    protected String getCustomLink() {
        return customLink;
    }

    void setCouponInfo(RedPackBean.DataBean bean) {
        this.couponInfo = bean;
    }

    protected String getInviteType() {
        return inviteType;
    }

    protected String getActivityType() {
        return activityType;
    }

    protected String getCopywriteId() {
        return copywriteId;
    }

    protected boolean needShareKey() {
        // Only activity type "4" needs a share key; a null activityType gives false.
        return TextUtils.equals(activityType, "4");
    }

    protected void appendSubChannalId() {
        if (customLink == null) {
            return;
        }
        // Chooses the separator so existing query parameters are kept, e.g. "p?a=1" becomes
        // "p?a=1&channelID=…&subChannelID=…" while "p" becomes "p?channelID=…".
        if (customLink.contains("?")) {
            customLink += "&";
        } else {
            customLink += "?";
        }
        customLink += "channelID=" + ConstString.channelID + "&subChannelID=" + ConstString.subChannelID;
    }
}

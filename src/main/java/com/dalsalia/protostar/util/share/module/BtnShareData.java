/*
 * Holds the parameters for a share started from a button, either in native code or from an H5
 * page's string map. Channel, type and text questions are answered by reading the attached
 * BaseShareCfg. setBtnShareData must run before any method that reads baseShareCfg, since those
 * methods dereference it. The share actions read the link, title, content and mini-program data
 * from here. Title, content and text pass through replace, which fills placeholders from the
 * stored nickname and couponInfo.
 */
package com.dalsalia.protostar.util.share.module;

import android.support.annotation.NonNull;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.share.BaseShareCfg;
import com.dalsalia.protostar.util.share.BaseShareData;

import java.util.Map;

/**
 * 分享按钮分享参数
 */

public class BtnShareData extends BaseShareData {

    public BaseShareCfg baseShareCfg;

    /**
     * This is a native button share: it is not H5, and the avatar and name are needed.
     */
    public BtnShareData(String activityType) {
        isH5 = false;
        this.activityType = activityType;
        mNeedAvatarAndName = true;
    }


    /**
     * This is an H5 share. dataMap must be non-null, and its "activityType" and "inviteType"
     * entries become the fields, which are null when the keys are absent.
     */
    public BtnShareData(Map<String, String> dataMap, boolean isNeedAvatarAndName) {
        isH5 = true;
        mDataMap = dataMap;
        mNeedAvatarAndName = isNeedAvatarAndName;
        activityType = dataMap.get("activityType");
        inviteType = dataMap.get("inviteType");

    }


    public void setBtnShareData(BaseShareCfg baseShareCfg){
        this.baseShareCfg = baseShareCfg;
        // complexShare and customLink are copied from the config before appendSubChannalId is
        // called.
        complexShare = baseShareCfg.complexShare();
        customLink = baseShareCfg.getCustomLink();
        appendSubChannalId();
        // map the configured share target to an invite type
        switch (this.baseShareCfg.k3) {
            // Cases 1 to 5 overwrite any inviteType taken from the map: 1 gives "1", 2 gives "5",
            // 3 gives "2", 4 gives "6" and 5 gives "7".
            case 1:
                inviteType = "1";
                break;
            case 2:
                inviteType = "5";
                break;
            case 3:
                inviteType = "2";
                break;
            case 4:
                inviteType = "6";
                break;
            case 5:
                inviteType = "7";
                break;
            default:
                // Any other value keeps an inviteType that is already set, such as one from the H5
                // map, and falls back to "8" only when none was set.
                if (inviteType == null) {
                    inviteType = "8";
                }
                break;
        }
    }


    @Override
    public boolean isShareQQ() {
        return baseShareCfg.isShareQQ();
    }

    protected boolean isShareSystem() {
        return baseShareCfg.isShareSystem();
    }

    public boolean isShareWechet() {
        return baseShareCfg.isShareWechat();
    }

    @Override
    public boolean isShareTypeImg() {
        return baseShareCfg.isShareTypeImg();
    }

    /**
     * Reads k5 directly and is true only for 2, while isShareTypeDynamicURL checks for 3.
     */
    public boolean isShareTypeURL() {
        return baseShareCfg.k5 == 2;
    }

    @Override
    public boolean isShareTypeText() {
        return baseShareCfg.isShareTypeText();
    }

    @Override
    public boolean isShareTypeMiniProgram() {
        return baseShareCfg.isShareTypeMiniProgram();
    }

    public boolean isShareTypeDynamicURL() {
        return baseShareCfg.k5 == 3;
    }

    @Override
    public String getBaseShareImg() {
        return baseShareCfg.getImg();
    }

    public String getUrlLink() {
        // A complex share uses the link held on this object. Otherwise the config's shareLink path
        // is used as it is, which needs shareLink to be non-null.
        String link = null;
        if (complexShare) {
            link = this.link;
        }else {
            link = baseShareCfg.shareLink.shareLink;
        }
        return link;
    }

    public String getShareLinkTitle() {
        // The title and content both come from the config's shareLink and pass through replace, so
        // shareLink and these fields must be non-null.
        return replace(baseShareCfg.shareLink.linkTitle);
    }

    public String getShareLinkContent() {
        return replace(baseShareCfg.shareLink.linkContent);
    }

    public String getShareContent() {
        return replace(baseShareCfg.shareContent.content);
    }

    public BaseShareCfgXcx.ShareXcxBean getShareCfgXcx() {
        return baseShareCfg.shareXcx;
    }


    /**
     * 替换标题 or 内容
     */
    @NonNull
    public String replace(String content) {
        // 替换微信昵称
        if (content.contains("#user#")) {
            String nickName = PrefUtils.getWxName(MyApp.mContext, "wxName", "");
            content = content.replace("#user#", nickName);
        }
        // content must be non-null, because contains is called on it first. The income and cash
        // placeholders are filled only when couponInfo is set; otherwise they stay in the text.
        if (couponInfo != null) {
            // 替换今日收益
            if (content.contains("#income#")) {
                String replace = StringUtils.redTicketRule(couponInfo.getCurrent());
                content = content.replace("#income#", replace + "");
            }
            // 替换累计收益
            if (content.contains("#all_income#")) {
                String totalAmount = StringUtils.redTicketRule(couponInfo.getAccumulate());
                content = content.replace("#all_income#", totalAmount);
            }
            // 替换已提现
            if (content.contains("#cash#")) {
                // The withdrawn and in-review amounts are added, divided by 100 and floored. For
                // example, 250 and 100 give 3, so "#cash#" becomes "3元". A sum under 100 gives 0,
                // which puts the fixed wording in place of a number.
                int floor = (int) Math.floor((couponInfo.getWithdrawal() + couponInfo.getAuditing()) / 100);
                String s = floor == 0 ? "很多" : (floor + "元");
                content = content.replace("#cash#", s);
            }
        }
        return content;
    }

    @Override
    protected String getInviteType() {
        // A non-empty inviteType, set by the constructor or by setBtnShareData, wins. Otherwise
        // the config's own invite type is used.
        if (!StringUtils.isEmpty(inviteType))
            return inviteType;
        else return baseShareCfg.getInviteType();
    }

    @Override
    protected String getCopywriteId() {
        return baseShareCfg.getCopywriteId();
    }

}

/*
 * Holds the parameters for the newer share dialog, built either from native arguments or from an
 * H5 page's string map. Both constructors prepare customLink so that query parameters can be
 * appended, mark the share as complex and decide QQ support from activityType. The image, text and
 * mini-program checks all return false, and getBaseShareImg returns null.
 */
package com.dalsalia.protostar.util.share.module;

import com.dalsalia.protostar.util.share.BaseShareData;
import com.dalsalia.protostar.util.share.ShareManager;

import java.util.Map;

import org.cocos2dx.lua.ConstString;

/**
 * 新的分享弹窗 分享参数
 */
public class NewShareData extends BaseShareData {
    private boolean isShareQQ;

    public NewShareData(String shareLinkUrl, String inviteType, String activityType, String copywritedId) {
        isH5 = false;
        // A "?" is added when the link has no query yet and a "&" when it does, so "p" becomes
        // "p?" and "p?a=1" becomes "p?a=1&". A null link gives an empty customLink.
        if (shareLinkUrl != null) {
            this.customLink = shareLinkUrl.contains("?") ? (shareLinkUrl + "&") : (shareLinkUrl +"?");
        } else {
            this.customLink = "";
        }
        this.inviteType = inviteType;
        this.activityType = activityType;
        copywriteId = copywritedId;
        this.mNeedAvatarAndName = false;
        complexShare = true;
        this.initIsShareQQ(activityType);
        appendSubChannalId();

    }

    /**
     * 构造方法
     */
    public NewShareData(String shareLinkUrl, Map<String, String> dataMap) {
         isH5 = true;
         // The H5 domain is joined to shareLinkUrl with no separator, so shareLinkUrl must carry
         // its own leading "/" if it needs one.
         customLink = ShareManager.getInstance().getH5Domain() + shareLinkUrl;
         customLink = customLink.contains("?") ? (customLink + "&") : (customLink +"?");
         // The subChannelID parameter from ConstString is appended directly after the "?" or "&"
         // added above.
         customLink = customLink + "subChannelID=" + ConstString.subChannelID;
         mDataMap = dataMap;
         complexShare = true;
         // dataMap must be non-null, and absent keys leave activityType, inviteType and
         // copywriteId null.
         activityType = dataMap.get("activityType");
         inviteType = dataMap.get("inviteType");
         copywriteId = dataMap.get("copywriteId");
         this.initIsShareQQ(activityType);
         appendSubChannalId();
    }

    /**
     * 初始化是否 分享QQ
     */
    private void initIsShareQQ(String activityType) {
        // A String switch throws NullPointerException on null, so a null activityType is
        // switched on as "". Only "1" to "4" enable QQ.
        switch (activityType == null ? "" : activityType) {
            case "1":
            case "2":
            case "3":
            case "4":
                this.isShareQQ = true;
                break;
            case "5":
                this.isShareQQ = false;
                break;
            default:
                this.isShareQQ = false;
                break;
        }
    }

    @Override
    public String getBaseShareImg() {
        return null;
    }

    /**
     * 新版分享暂时没有文本和小程序分享
     */
    @Override
    public boolean isShareTypeImg() {
        return false;
    }

    @Override
    public boolean isShareTypeMiniProgram() {
        return false;
    }

    @Override
    public boolean isShareTypeText() {
        return false;
    }

    @Override
    public boolean isShareQQ() {
        // Returns the value fixed by initIsShareQQ in the constructor, since no other code sets
        // this field.
        return isShareQQ;
    }
}

/*
 * Share-button configuration read by ShareUtil: k1 picks the channel, k3 the target within it, k5
 * the content type, and the bean fields carry the content for each type. The is... predicates turn
 * these codes into booleans using the same numbers as BaseShare's constants. castChild copies the
 * object into the subclass matching k5 so the type-specific overrides apply.
 */
package com.dalsalia.protostar.util.share;

import com.dalsalia.protostar.util.share.module.BaseShareCfgContent;
import com.dalsalia.protostar.util.share.module.BaseShareCfgImg;
import com.dalsalia.protostar.util.share.module.BaseShareCfgLink;
import com.dalsalia.protostar.util.share.module.BaseShareCfgXcx;

public class BaseShareCfg {
    public int k1;
    public int k3;
    public int k5;
    public String buttonId;
    public String funId;
    public BaseShareCfgContent.ShareContentBean shareContent;
    public BaseShareCfgImg.ShareImgBean shareImg;
    public BaseShareCfgLink.ShareLinkBean shareLink;
    public BaseShareCfgXcx.ShareXcxBean shareXcx;

    /**
     * In this class the content accessors return null and complexShare/exactData return false;
     * ShareUtil rejects any config whose exactData() is false.
     */
    public String getCopywriteId() {
        return null;
    }

    public String getImg() {
        return null;
    }

    public String getMultContent() {
        return null;
    }

    public String getCustomLink() {
        return null;
    }

    public boolean complexShare() {
        return false;
    }

    public boolean isShareTypeImg() {
        return k5 == 1;
    }

    public boolean isShareTypeLink() {
        // Both plain URL (2) and dynamic URL (3) count as link content.
        return k5 == 2 || k5 == 3;
    }

    public boolean isShareTypeText() {
        return k5 == 5;
    }

    public boolean isShareTypeMiniProgram() {
        return k5 == 4;
    }

    public boolean isShareSystem() {
        return k1 == 1;
    }

    public boolean isShareQQ() {
        return k1 == 3;
    }

    public boolean isShareWechat() {
        return k1 == 2;
    }

    public boolean isShareWeibo() {
        return k1 == 4;
    }

    /*
    根据分享目标 k3 返回邀请类型
     */
    public String getInviteType() {
        // Maps the target code to an invite-type string, e.g. k3 = 3 gives "2" and k3 = 2 gives
        // "5"; any code outside 1–5, including 0, falls back to "8".
        if (k3 == 1) {
            return "1";
        } else if (k3 == 3) {
            return "2";
        } else if (k3 == 2) {
            return "5";
        } else if (k3 == 4) {
            return "6";
        } else if (k3 == 5) {
            return "7";
        } else {
            return "8";
        }
    }

    public BaseShareCfg() {
    }

    /**
     * Field-by-field copy; the bean fields are references, so the copy shares its content objects
     * with bscfg.
     */
    public BaseShareCfg(BaseShareCfg bscfg) {
        this.k1 = bscfg.k1;
        this.k3 = bscfg.k3;
        this.k5 = bscfg.k5;
        this.buttonId = bscfg.buttonId;
        this.funId = bscfg.funId;
        this.shareContent = bscfg.shareContent;
        this.shareImg = bscfg.shareImg;
        this.shareLink = bscfg.shareLink;
        this.shareXcx = bscfg.shareXcx;
    }

    /**
     * @return 如果可以转就返回转后的类对象，否则就返回null
     */
    BaseShareCfg castChild() {
        // Link is tested first; a k5 outside 1–5 matches nothing and yields null, which ShareUtil
        // reports as illegal button data.
        if (isShareTypeLink()) {
            return new BaseShareCfgLink(this);
        } else if (isShareTypeImg()) {
            return new BaseShareCfgImg(this);
        } else if (isShareTypeText()) {
            return new BaseShareCfgContent(this);
        } else if (isShareTypeMiniProgram()) {
            return new BaseShareCfgXcx(this);
        }
        return null;
    }

    public boolean exactData() {
        return false;
    }
}

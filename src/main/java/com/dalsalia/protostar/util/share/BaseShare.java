/*
 * Contract for a share channel: the SHARE_VIA codes match BaseShareCfg.k1, the SHARE_TYPE codes
 * match k5, and ShareUtil.startShare calls at most one of the five methods per share, picked from
 * the content type.
 */
package com.dalsalia.protostar.util.share;

import com.dalsalia.protostar.util.share.module.BtnShareData;

public interface BaseShare {
    int SHARE_VIA_SYSTEM = 1;
    int SHARE_VIA_WX = 2;
    int SHARE_VIA_QQ = 3;
    int SHARE_VIA_WEIBO = 4;

    int SHARE_TYPE_IMG = 1;
    int SHARE_TYPE_ULR = 2;
    int SHARE_TYPE_DYNAMIC_URL = 3;
    int SHARE_MINIPROGRAM = 4;
    int SHARE_TEXT = 5;

    void shareImage(BtnShareData data);
    void shareUrl(BtnShareData data);
    void shareDynamicUrl(BtnShareData data);
    void shareText(BtnShareData data);
    void shareMiniProgram(BtnShareData data);
}

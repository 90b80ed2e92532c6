/*
 * Sends each BaseShare action to the matching Share Weixin call, passing the activity, selector
 * and callback fixed at construction so that Share reports the result. It supports image, link,
 * text and mini-program shares, and dynamic links reuse shareUrl. For complex shares the link is
 * trimmed before it is sent.
 */
package com.dalsalia.protostar.util.share.action;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalsalia.protostar.util.share.BaseShare;
import com.dalsalia.protostar.util.share.module.BaseShareCfgXcx;
import com.dalsalia.protostar.util.share.module.BtnShareData;
import com.dalsalia.sdk.Share;

/**
 * 微信分享实现类
 */
public class WXShare implements BaseShare {

    private Activity mActivity;
    private Share.WeixinShareSelector mSelector;
    private Share.ShareCallback mShareCallback;

    public WXShare(@NonNull Share.WeixinShareSelector weixinShareSelector, @NonNull Activity activity, @NonNull Share.ShareCallback shareCall) {
        mActivity = activity;
        mSelector = weixinShareSelector;
        mShareCallback = shareCall;
    }

    @Override
    public void shareImage(BtnShareData data) {
        final String imgUrl = data.file.getAbsolutePath();
        Share.imgToWeixinShare(mActivity, imgUrl, mSelector, mShareCallback);
    }

    @Override
    public void shareUrl(BtnShareData data) {
        final String imgUrl = data.file.getAbsolutePath();
        String linkUrl = data.getUrlLink();
        if (data.complexShare) {
            String[] split = linkUrl.split("//");
            if (split.length > 2) {
                String tempUrl = split[1];
                for (int i = 2; i < split.length; i++) {
                    tempUrl += ("//" + split[i]);
                }
                linkUrl = tempUrl;
            } else if (split.length == 2) {
                linkUrl = split[1];
            }
        }
        Share.urlToWeixin(
                mActivity, linkUrl,
                data.getShareLinkTitle(),
                data.getShareLinkContent(), imgUrl, mSelector, mShareCallback);
    }

    @Override
    public void shareDynamicUrl(BtnShareData data) {
        shareUrl(data);
    }

    @Override
    public void shareText(BtnShareData data) {
        Share.textToWeixin(mActivity, data.getShareContent(), mSelector, mShareCallback);
    }

    @Override
    public void shareMiniProgram(BtnShareData data) {
        final String imgUrl = data.file.getAbsolutePath();
        // The mini-program fields come from the config's shareXcx object, which is read through
        // BtnShareData.getShareCfgXcx and passed to Share whole.
        BaseShareCfgXcx.ShareXcxBean xcxBean = data.getShareCfgXcx();

        Share.miniProgramToWeixin(mActivity, xcxBean, imgUrl, 0, mSelector, mShareCallback);
    }
}

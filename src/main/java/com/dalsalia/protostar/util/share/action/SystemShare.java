/*
 * Routes share actions to the platform share sheet through Share.textToSystemShare and
 * Share.imgToSystemShare. Unlike QQShare and WXShare, it hands no callback to Share and reports
 * the result itself. Links go out as plain text and images as a file path. Dynamic links reuse the
 * link path, text is refused with CommonError, and mini-program shares do nothing.
 */
package com.dalsalia.protostar.util.share.action;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.share.BaseShare;
import com.dalsalia.protostar.util.share.module.BtnShareData;
import com.dalsalia.sdk.Share;

/**
 * 系统分享渠道选择
 */
public class SystemShare implements BaseShare {

    private Activity mActivity;
    private Share.SystemShareSelctor mSelector;
    private Share.ShareCallback mShareCallback;

    public SystemShare(@NonNull Share.SystemShareSelctor selctor, Activity activity, Share.ShareCallback callback) {
        mSelector = selctor;
        mActivity = activity;
        mShareCallback = callback;
    }

    @Override
    public void shareUrl(BtnShareData data) {
        String urlLink = data.getUrlLink();
        // Only the link is sent, so the title and content are not used on this channel.
        Share.textToSystemShare(mActivity, urlLink, mSelector);
        // Success is reported as soon as the hand-off call returns, whatever the user then does in
        // the share sheet.
        mShareCallback.onShareResult(true, Share.ShareError.Success, null);
    }

    @Override
    public void shareImage(BtnShareData data) {
        String imgUrl = data.file.getAbsolutePath();
        Share.imgToSystemShare(mActivity, imgUrl, mSelector);
        // Success is reported at once here too, in the same way as in shareUrl.
        mShareCallback.onShareResult(true, Share.ShareError.Success, null);
    }

    @Override
    public void shareDynamicUrl(BtnShareData data) {
        shareUrl(data);
    }

    @Override
    public void shareText(BtnShareData data) {
        if (GameConfig.isDebug) {
            ToastUtils.showToast(MyApp.mContext, "暂不支持系统分享文案");
        }
        mShareCallback.onShareResult(false, Share.ShareError.CommonError, "暂不支持系统分享文案");
    }

    /**
     * This does nothing and fires no callback, so a caller gets no result for mini-program shares.
     */
    @Override
    public void shareMiniProgram(BtnShareData data) {
        // Do nothing
    }
}

/*
 * Adapts the BaseShare actions to the Share SDK's QQ calls, passing the activity, selector and
 * callback given at construction to each call. Link shares send the data's link, title, content
 * and local image file path, while image shares send only the file path. Dynamic links take the
 * same path as plain links. Text is refused at once through the callback with CommonError, and
 * mini-program shares do nothing.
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
 * QQ 分享策略
 */
public class QQShare implements BaseShare {

    private Activity mActivity;
    private Share.QQShareSelector mSelector;
    private Share.ShareCallback mShareCallback;

    public QQShare(@NonNull Share.QQShareSelector shareSelector, @NonNull Activity mActivity, @NonNull Share.ShareCallback shareCallback) {
        this.mActivity = mActivity;
        this.mSelector = shareSelector;
        this.mShareCallback = shareCallback;
    }

    @Override
    public void shareUrl(BtnShareData data) {
        String linkUrl = data.getUrlLink();
        // data.file must be non-null, because its absolute path is sent as the share image.
        String imgUrl = data.file.getAbsolutePath();
        Share.urlToQQShare(mActivity, linkUrl, data.getShareLinkTitle(), data.getShareLinkContent(), imgUrl, mSelector, mShareCallback);
    }

    @Override
    public void shareImage(BtnShareData data) {
        String imgUrl = data.file.getAbsolutePath();
        Share.imgToQQShare(mActivity, imgUrl, mSelector, mShareCallback);
    }

    @Override
    public void shareDynamicUrl(BtnShareData data) {
        shareUrl(data);
    }

    @Override
    public void shareText(BtnShareData data) {
        // The toast appears only in debug builds, but the failure callback below fires in every
        // build.
        if (GameConfig.isDebug) {
            ToastUtils.showToast(MyApp.mContext, "暂不支持qq分享文案");
        }
        mShareCallback.onShareResult(false, Share.ShareError.CommonError, "暂不支持qq分享文案");
    }

    /**
     * No callback fires here, so a caller waiting on mShareCallback gets no result for this type.
     */
    @Override
    public void shareMiniProgram(BtnShareData data) {
        // Do nothing
    }
}

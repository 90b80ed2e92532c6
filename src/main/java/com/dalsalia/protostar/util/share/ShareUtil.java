/*
 * Runs one button's share from configuration to result. share() looks up the cached button config,
 * fetching it and retrying when absent, then specialises it with castChild. It rejects the config
 * when the target app is missing or the data is not exact, and asks for storage permission for QQ
 * before getShareData() loads the share data. startShare then picks a channel implementation from
 * k1/k3 and a method from the content type. Failures found here and the channel implementations'
 * results, which get this object as callback, go to onShareResult: it logs failures, hides
 * loading, forwards to the caller's callback and shows or closes the follow-up dialog.
 */
package com.dalsalia.protostar.util.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionHandleCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.NoShowShareBtnId;
import com.dalsalia.protostar.helper.AppRxObserver;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.permission.PermissionUtils;
import com.dalsalia.protostar.util.share.action.QQShare;
import com.dalsalia.protostar.util.share.action.SystemShare;
import com.dalsalia.protostar.util.share.action.WXShare;
import com.dalsalia.protostar.util.share.module.BtnShareData;
import com.dalsalia.sdk.AppInstalled;
import com.dalsalia.sdk.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class ShareUtil implements Share.ShareCallback {
    /**
     * Error codes passed as errorMsg; commonToast matches the two not-installed codes exactly, and
     * 30001/30002 get the config codes appended as a query.
     */
    private static final String ERROR_CODE_UNHANDLED_SHARE_VIA = "30001";
    private static final String ERROR_CODE_UNHANDLED_SHARE_TYPE = "30002";
    private static final String ERROR_CODE_ILLEGAL_BTN_SHARE_DATA = "30010";
    private static final String ERROR_CODE_REQUEST_ERROR_BTN_SHARE_DATA = "40010";
    private static final String ERROR_CODE_WEIXIN_NOT_INSTALLED = "40001";
    private static final String ERROR_CODE_QQ_NOT_INSTALLED = "40002";
    /**
     * Holds the request data and, once share() sets it, the specialised config that
     * getK1/getK3/getK5 and onShareResult read.
     */
    private BtnShareData mBtnShareData;
    private android.app.Activity mActivity;
    private String mFunId;
    private String mButtonId;
    private Share.ShareCallback mCallback;
    /**
     * Cleared by hiddenInviteNoticeDialog or by a match in GlobalData.sNoShowShareBtnIds; decides
     * whether onShareResult shows the share-cycle dialog.
     */
    private boolean showInviteNoticeDialog = true;

    public ShareUtil(String funId, String buttonId, String dir, android.app.Activity activity) {
        mFunId = funId;
        mButtonId = buttonId;
        mActivity = activity;

        mBtnShareData = new BtnShareData(dir);
    }

    public ShareUtil(String funId, String buttonId, Map<String, String> dataMap, boolean needAvatarAndName, android.app.Activity activity) {
        mFunId = funId;
        mButtonId = buttonId;
        mActivity = activity;

        mBtnShareData = new BtnShareData(dataMap, needAvatarAndName);
    }

    /**
     * Returns this so setCallback and hiddenInviteNoticeDialog can be chained before share().
     */
    public ShareUtil setCallback(Share.ShareCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public ShareUtil hiddenInviteNoticeDialog() {
        showInviteNoticeDialog = false;
        return this;
    }

    public void share() {
        // The loading dialog is shown only when called on the main thread; hideLoading runs on the
        // result paths whether or not it was shown.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DialogUtils.showLoading(mActivity);
        }
        MyApp.shareTAG = true;
        BaseShareCfg baseShareCfg;
        // ResourceUtils.isTiShen() swaps in a fixed funId/buttonId pair; refreshBtnBaseShareCfg
        // uses the same pair, so the fetch and this lookup use the same key.
        if (ResourceUtils.isTiShen()) {
            baseShareCfg = ShareManager.getInstance().getLocalBtnBaseShareCfg("VFOensya", "XjhhGDyj");
        } else {
            baseShareCfg = ShareManager.getInstance().getLocalBtnBaseShareCfg(mFunId, mButtonId);
        }

        // No cached config: fetch it and let the fetch call share() again, so this call ends here
        // without a result.
        if (baseShareCfg == null) {
            refreshBtnBaseShareCfg(true);
            return;
        }
        // castChild returns null for an unknown k5; onInterceptShare reports that null as illegal
        // data.
        baseShareCfg = baseShareCfg.castChild();

        if (onInterceptShare(baseShareCfg)) {
            return;
        }
        // A button listed in GlobalData.sNoShowShareBtnIds suppresses the invite notice dialog for
        // this share.
        if (GlobalData.sNoShowShareBtnIds != null && GlobalData.sNoShowShareBtnIds.size() > 0) {
            for (NoShowShareBtnId entity : GlobalData.sNoShowShareBtnIds) {
                if (TextUtils.equals(mButtonId, entity.shareBtnId)) {
                    hiddenInviteNoticeDialog();
                    break;
                }
            }
        }
        // Stored before getShareData, which loads data for mBtnShareData and later hands it to
        // startShare.
        mBtnShareData.setBtnShareData(baseShareCfg);

        // QQ shares need storage access. Sharing continues only once the permission is fully
        // granted; a denial ends the share as the user's cancel.
        if (baseShareCfg.isShareQQ() && !PermissionUtils.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Permission
                    .with(mActivity)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionHandleCallback(mActivity,
                            "该功能需要授予文件权限才能使用",
                            "该功能需要授予文件权限才能使用，请手动前往设置开启") {
                        @Override
                        public void onPermissionsCompleteGranted() {
                            getShareData();
                        }

                        // Rationale and rejection both end the share as UserCancel, which
                        // onShareResult does not send to crash reporting.
                        @Override
                        public void shouldShowRationals(String[] permissions) {
                            super.shouldShowRationals(permissions);
                            onShareResult(false, Share.ShareError.UserCancel, "cancel");
                        }

                        @Override
                        public void onPermissionsReject(String[] permissions) {
                            super.onPermissionsReject(permissions);
                            onShareResult(false, Share.ShareError.UserCancel, "cancel");
                        }
                    })
                    .request();
            return;
        }

        getShareData();
    }

    /**
     * 获取分享所需数据
     */
    private void getShareData() {
        // Results are observed on the main thread because both handlers touch dialogs and start
        // the share UI.
        ShareManager.getInstance()
                .getAllShareData(mBtnShareData, mActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppRxObserver<BaseShareData>() {
                    @Override
                    public void onNext(BaseShareData baseShareData) {
                        DialogUtils.hideLoading();
                        startShare(mBtnShareData);
                        AppUtil.shareDataLog(baseShareData.inviteType,
                                baseShareData.activityType, baseShareData.getCopywriteId());
                        // Refreshes the button config after a share starts; with onShare false the
                        // result and any error are ignored.
                        refreshBtnBaseShareCfg(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        DialogUtils.hideLoading();
                        // Loading errors end the share as CommonError carrying the exception
                        // message.
                        onShareResult(false, Share.ShareError.CommonError,
                                e.getMessage());
                    }
                });
    }

    /**
     * Returns true after reporting the failure, so share() can just stop; checks run in the order
     * null config, WeChat installed, QQ installed, exactData.
     */
    private boolean onInterceptShare(BaseShareCfg baseShareCfg) {
        if (baseShareCfg == null) {
            L.e("share errorCode:" + ERROR_CODE_ILLEGAL_BTN_SHARE_DATA);
            onShareResult(false, Share.ShareError.CommonError, ERROR_CODE_ILLEGAL_BTN_SHARE_DATA);
            return true;
        }

        if (baseShareCfg.isShareWechat()) {
            if (!AppInstalled.hasWeixin()) {
                onShareResult(false, Share.ShareError.WeixinNotInstalled, ERROR_CODE_WEIXIN_NOT_INSTALLED);
                return true;
            }
        }

        if (baseShareCfg.isShareQQ()) {
            if (!AppInstalled.hasQQ()) {
                // Both install checks report ShareError.WeixinNotInstalled, which also keeps
                // onShareResult from showing the share-cycle dialog.
                onShareResult(false, Share.ShareError.WeixinNotInstalled, ERROR_CODE_QQ_NOT_INSTALLED);
                return true;
            }
        }

        if (!baseShareCfg.exactData()) {
            onShareResult(false, Share.ShareError.CommonError, ERROR_CODE_ILLEGAL_BTN_SHARE_DATA);
            return true;
        }
        return false;
    }

    /**
     * With onShare true, a successful fetch re-runs share() and a failed one reports 40010. With
     * onShare false it is a background refresh whose outcome is ignored.
     */
    private void refreshBtnBaseShareCfg(final boolean onShare) {
        ShareManager.getInstance()
                .requestBtnCfg(ResourceUtils.isTiShen() ? "VFOensya" : mFunId,
                        ResourceUtils.isTiShen() ? "XjhhGDyj" : mButtonId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppRxObserver<BaseShareCfg>() {
                    @Override
                    public void onNext(BaseShareCfg baseShareCfg) {
                        if (onShare) {
                            ShareUtil.this.share();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onShare) {
                            e.printStackTrace();
                            ShareUtil.this.onShareResult(false, Share.ShareError.CommonError, ERROR_CODE_REQUEST_ERROR_BTN_SHARE_DATA);
                        }
                    }
                });
    }

    /**
     * 开始分享
     */
    private void startShare(BtnShareData btnShareData) {
        BaseShareCfg baseShareCfg = btnShareData.baseShareCfg;
        BaseShare baseShare = createShare(baseShareCfg, mActivity);
        // createShare has already reported the failure when it returns null, so this just stops.
        if (baseShare == null) {
            return;
        }
        // The content type is read from btnShareData; an unhandled one reports 30002 with k5, e.g.
        // k5 = 9 gives "30002?k5=9".
        if (btnShareData.isShareTypeImg()) {
            baseShare.shareImage(btnShareData);
        } else if (btnShareData.isShareTypeURL()) {
            baseShare.shareUrl(btnShareData);
        } else if (btnShareData.isShareTypeDynamicURL()) {
            baseShare.shareDynamicUrl(btnShareData);
        } else if (btnShareData.isShareTypeText()) {
            baseShare.shareText(btnShareData);
        } else if (btnShareData.isShareTypeMiniProgram()) {
            baseShare.shareMiniProgram(btnShareData);
        } else {
            onShareResult(false, Share.ShareError.CommonError, ERROR_CODE_UNHANDLED_SHARE_TYPE + "?k5=" + baseShareCfg.k5);
        }
    }

    /**
     * k1 picks the channel and k3 the target. System share maps k3 1 and 2 to the Weixin and
     * Pengyouquan selectors and anything else to All; WeChat accepts only k3 1 or 2, QQ only 3 or
     * 4. For example, k1 = 3, k3 = 4 yields a QZone QQShare. Each implementation gets this as its
     * callback, so its result can come back through onShareResult.
     */
    private BaseShare createShare(BaseShareCfg baseShareCfg, android.app.Activity activity) {
        if (baseShareCfg.isShareSystem()) {
            Share.SystemShareSelctor selector;
            if (baseShareCfg.k3 == 1) {
                selector = Share.SystemShareSelctor.Weixin;
            } else if (baseShareCfg.k3 == 2) {
                selector = Share.SystemShareSelctor.Pengyouquan;
            } else {
                selector = Share.SystemShareSelctor.All;
            }
            return new SystemShare(selector, activity, this);
        } else if (baseShareCfg.isShareWechat()) {
            Share.WeixinShareSelector selector;
            if (baseShareCfg.k3 == 1) {
                selector = Share.WeixinShareSelector.Haoyou;
            } else if (baseShareCfg.k3 == 2) {
                selector = Share.WeixinShareSelector.Pengyouquan;
            } else {
                createFactoryFail(baseShareCfg);
                return null;
            }
            return new WXShare(selector, activity, this);
        } else if (baseShareCfg.isShareQQ()) {
            Share.QQShareSelector selector;
            if (baseShareCfg.k3 == 3) {
                selector = Share.QQShareSelector.Haoyou;
            } else if (baseShareCfg.k3 == 4) {
                selector = Share.QQShareSelector.QZone;
            } else {
                createFactoryFail(baseShareCfg);
                return null;
            }
            return new QQShare(selector, activity, this);
        } else if (baseShareCfg.isShareWeibo()) {
            createFactoryFail(baseShareCfg);
            return null;
        } else {
            createFactoryFail(baseShareCfg);
            return null;
        }
    }

    private void createFactoryFail(BaseShareCfg baseShareCfg) {
        // Builds e.g. "30001?k1=2&k3=5" for a WeChat config whose target is neither 1 nor 2.
        String url = "k1" + "=" + baseShareCfg.k1 + "&"
                + "k3" + "=" + baseShareCfg.k3;
        onShareResult(false, Share.ShareError.CommonError, ERROR_CODE_UNHANDLED_SHARE_VIA + "?" + url);
    }

    public int getK1() {
        // Before share() stores a config these read 0, which matches no channel or content-type
        // code.
        if (mBtnShareData == null || mBtnShareData.baseShareCfg == null) {
            return 0;
        }
        return mBtnShareData.baseShareCfg.k1;
    }

    public int getK3() {
        if (mBtnShareData == null || mBtnShareData.baseShareCfg == null) {
            return 0;
        }
        return mBtnShareData.baseShareCfg.k3;
    }


    public int getK5() {
        if (mBtnShareData == null || mBtnShareData.baseShareCfg == null) {
            return 0;
        }
        return mBtnShareData.baseShareCfg.k5;
    }


    @Override
    public void onShareResult(boolean success, Share.ShareError error, String errorMsg) {
        // Failures other than a user cancel go to Bugly with funId and buttonId, but only once a
        // config is set on mBtnShareData.
        if (!success && mBtnShareData.baseShareCfg != null
                && error != Share.ShareError.UserCancel) {
            CrashReport.postCatchedException(new Exception("share failed log errorMsg:" + errorMsg + " mFunId:" + mFunId + " mButtonId:" + mButtonId));
        }
        DialogUtils.hideLoading();

        // The caller's callback runs after loading is hidden and before the dialog decision.
        if (mCallback != null) {
            mCallback.onShareResult(success, error, errorMsg);
        }

        boolean dialogShown = false;
        // The share-cycle dialog is skipped when suppressed, when the app is not installed, or
        // when no config was set; when it is not shown, closeDialogToH5 runs instead.
        if (showInviteNoticeDialog &&
                error != Share.ShareError.WeixinNotInstalled
                && mBtnShareData.baseShareCfg != null) {
            ShareManager.getInstance().showShareCycleDialog(mActivity, mBtnShareData);
            dialogShown = true;
        }

        if (!dialogShown) {
            DialogUtils.closeDialogToH5();
        }
    }

    /**
     * Maps a result to a toast: success text, install prompts for exactly 40001 and 40002, and a
     * generic failure for an empty or any other message.
     */
    public static void commonToast(Context context, boolean success, String errorMsg) {
        if (success) {
            Toast.makeText(MyApp.mContext, "分享成功", Toast.LENGTH_LONG).show();
        } else {
            if (TextUtils.isEmpty(errorMsg)) {
                Toast.makeText(MyApp.mContext, "分享失败", Toast.LENGTH_LONG).show();
            } else if (TextUtils.equals(errorMsg, ERROR_CODE_WEIXIN_NOT_INSTALLED)) {
                Toast.makeText(MyApp.mContext, "请先安装微信", Toast.LENGTH_LONG).show();
            } else if (TextUtils.equals(errorMsg, ERROR_CODE_QQ_NOT_INSTALLED)) {
                Toast.makeText(MyApp.mContext, "请先安装QQ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MyApp.mContext, "分享失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}

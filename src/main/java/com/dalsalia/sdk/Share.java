/*
 * Wraps system, WeChat and QQ sharing behind static methods that report results through
 * ShareCallback. System shares map a selector enum to a string for NativeInterface. WeChat shares
 * initialise WXInterface, register the callback and start the share, reporting synchronous
 * exceptions as CommonError. QQ shares build a Bundle for Tencent and keep one listener in
 * qqShareResult; onActivityResult forwards results to it until the listener clears itself. init
 * must have stored a context before any QQ share.
 */
package com.dalsalia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sybelix.xsdk.NativeInterface;
import com.sybelix.xsdk.WXInterface;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.share.module.BaseShareCfgXcx;

import java.util.ArrayList;

import org.cocos2dx.lua.ConstString;

public abstract class Share {
    /**
     * These are the error kinds handed to ShareCallback; the methods here produce only Success,
     * CommonError and UserCancel.
     */
    public enum ShareError {
        Success, CommonError, UserCancel,
        WeixinNotInstalled, ImageNotFound,
    }

    public enum WeixinShareSelector {
        Pengyouquan, Haoyou
    }

    public enum SystemShareSelctor {
        All, Weixin, Chuiniu, Pengyouquan
    }

    public enum QQShareSelector {
        QZone, Shuoshuo, Haoyou
    }

    public interface ShareCallback {
        void onShareResult(boolean result, ShareError errorCode, String errorMsg);
    }

    private static final String TAG = Share.class.getSimpleName();

    /**
     * Application-wide context used only by the QQ methods to create the Tencent instance; it
     * stays null until init runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Weixin, Chuiniu and Pengyouquan map to fixed selector strings, while All or null leave the
     * selector empty. The text is sent as the body with no image path.
     */
    public static void textToSystemShare(Activity activity, String text, SystemShareSelctor systemShareSelctor) {
        String selector = "";
        if (systemShareSelctor == SystemShareSelctor.Weixin) {
            selector = "wechat";
        }
        else if (systemShareSelctor == SystemShareSelctor.Chuiniu) {
            selector = "cnchat";
        }
        else if (systemShareSelctor == SystemShareSelctor.Pengyouquan) {
            selector = "wechatpyq";
        }
        NativeInterface.shareFromSystemWithActivity(activity, "text", "", text, selector);
    }

    /**
     * Uses the same selector mapping as textToSystemShare, but shares the image at imgPath with
     * empty text.
     */
    public static void imgToSystemShare(Activity activity, String imgPath, SystemShareSelctor systemShareSelctor) {
        String selector = "";
        if (systemShareSelctor == SystemShareSelctor.Weixin) {
            selector = "wechat";
        }
        else if (systemShareSelctor == SystemShareSelctor.Chuiniu) {
            selector = "cnchat";
        }
        else if (systemShareSelctor == SystemShareSelctor.Pengyouquan) {
            selector = "wechatpyq";
        }
        NativeInterface.shareFromSystemWithActivity(activity, "image", imgPath, "", selector);
    }

    public static void imgToWeixinShare(Activity activity, String imgPath, WeixinShareSelector shareSelector, ShareCallback callback) {
        try {
            Log.d(TAG, "imgPath: " + imgPath);
            WXInterface.init(activity);
            WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
            // The callback is registered before the share starts so WXInterface can report the
            // result later. A thrown exception is reported here instead.
            WXInterface.setCallback(callback);

            // Only Pengyouquan takes shareImageToWXPYQ; Haoyou and null both take shareImageToWX.
            if (shareSelector == WeixinShareSelector.Pengyouquan) {
                WXInterface.shareImageToWXPYQ(imgPath);
            } else {
                WXInterface.shareImageToWX(imgPath);
            }
        } catch (Exception e) {
            callback.onShareResult(false, ShareError.CommonError, "分享遇到异常");
            e.printStackTrace();
        }
    }

    /**
     * Follows the same sequence as imgToWeixinShare for a link card. The catch passes the
     * exception message, which may be null, to the callback.
     */
    public static void urlToWeixin(Activity activity, String urls, String title, String content,
                                   String imgUrl, WeixinShareSelector weixinShareSelector, ShareCallback callback) {
        try {
            boolean isShenhe = Boolean.parseBoolean("false");
            if (isShenhe) {
                content = content.replace("提现","兑换").replace("提","兑换");
                title = title.replace("提现","兑换").replace("提","兑换");
            }

            WXInterface.init(activity);
            WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
            WXInterface.setCallback(callback);
            if (weixinShareSelector == WeixinShareSelector.Pengyouquan) {
                WXInterface.shareURLToWXPYQ(urls, title, content, imgUrl);
            } else {
                WXInterface.shareURLToWX(urls, title, content, imgUrl);
            }
        } catch (Exception e) {
            callback.onShareResult(false, ShareError.CommonError, e.getMessage());
            e.printStackTrace();
        }
    }

    public static void textToWeixin(Activity activity, String text, WeixinShareSelector weixinShareSelector, ShareCallback callback) {
        try {
            WXInterface.init(activity);
            WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
            WXInterface.setCallback(callback);
            // The selector is passed straight to WXInterface rather than chosen here.
            WXInterface.shareTextToWX(text, weixinShareSelector);
        } catch (Exception e) {
            callback.onShareResult(false, ShareError.CommonError, e.getMessage());
            e.printStackTrace();
        }
    }

    public static void miniProgramToWeixin(Activity activity, BaseShareCfgXcx.ShareXcxBean shareXcxBean,
                                             String path, int miniProgramType,
                                             WeixinShareSelector weixinShareSelector, ShareCallback callback) {
        try {
            WXInterface.init(activity);
            WXInterface.setWXAppIDByLua(ConstString.wxAPPID);
            WXInterface.setCallback(callback);
            // shareXcxBean, path and miniProgramType go to WXInterface as given.
            WXInterface.shareMiniProgram(shareXcxBean, path, miniProgramType);
        } catch (Exception e) {
            callback.onShareResult(false, ShareError.CommonError, e.getMessage());
            e.printStackTrace();
        }
    }

    /// qq share
    private static IUiListener qqShareResult;

    /**
     * Must be forwarded from the host activity's onActivityResult for QQ results to reach the
     * pending listener. Other request codes, and calls made after the listener has cleared itself,
     * are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ / QZone share request codes
        if (requestCode == 10103 || requestCode == 10104) {
            if (qqShareResult != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqShareResult);
            }
        }
    }

    public static void imgToQQShare(Activity activity, String imageUrl, QQShareSelector shareSelector, ShareCallback callback) {
        // Uses sContext, so init must run first; the activity is what the share is launched from.
        Tencent mTencent = Tencent.createInstance(GameConfig.QQAppId, sContext);

        Bundle params = new Bundle();
        // Shuoshuo publishes a one-element image URL list through publishToQzone. Other selectors
        // send a local image path through shareToQQ with a cflag.
        if (shareSelector == QQShareSelector.Shuoshuo) {
            params.putInt("req_type", 3);
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        } else {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imageUrl);
            // cflag is 2 for Haoyou and 1 for QZone. It stays 0 only when the selector is null,
            // since Shuoshuo never reaches this branch.
            int flag = 0;
            if (shareSelector == QQShareSelector.Haoyou) {
                flag = 2;
            } else if (shareSelector == QQShareSelector.QZone) {
                flag = 1;
            }
            params.putInt("cflag", flag);
        }

        // The listener is stored in the static field before the share starts so onActivityResult
        // can find it. Each outcome clears the field before calling back, so each listener
        // delivers one result. A second share started before the first finishes replaces the
        // stored listener, and results arriving afterwards go to the newer one.
        qqShareResult = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                qqShareResult = null;
                callback.onShareResult(true, ShareError.Success, "success");
            }

            @Override
            public void onError(UiError uiError) {
                qqShareResult = null;
                callback.onShareResult(false, ShareError.CommonError, uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                qqShareResult = null;
                callback.onShareResult(false, ShareError.UserCancel, "cancel");
            }
        };

        if (shareSelector == QQShareSelector.Shuoshuo) {
            mTencent.publishToQzone(activity, params, qqShareResult);
        } else {
            mTencent.shareToQQ(activity, params, qqShareResult);
        }
    }

    public static void urlToQQShare(Activity activity, String targetUrl, String title, String summary,
                                    String imgUrl, QQShareSelector shareSelector, ShareCallback callback) {
        // Same flow as imgToQQShare; it also needs init to have stored sContext.
        Tencent tencent = Tencent.createInstance(GameConfig.QQAppId, sContext);

        Bundle params = new Bundle();
        // Shuoshuo has no link field here, so the URL is appended to the summary after a space:
        // summary "Join" and targetUrl "u" give "Join u".
        if (shareSelector == QQShareSelector.Shuoshuo) {
            params.putInt("req_type", 3);
            params.putString("title", title);
            params.putString("summary", summary + " " + targetUrl);
        } else {
            // Other selectors send a link share with title, summary, target URL and a local image
            // path; cflag follows the same mapping as in imgToQQShare.
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            params.putString("imageLocalUrl", imgUrl);

            int flag = 0;
            if (shareSelector == QQShareSelector.Haoyou) {
                flag = 2;
            } else if (shareSelector == QQShareSelector.QZone) {
                flag = 1;
            }
            params.putInt("cflag", flag);
        }

        // Replaces any pending listener in the shared field, exactly as in imgToQQShare.
        qqShareResult = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                qqShareResult = null;
                callback.onShareResult(true, ShareError.Success, "success");
            }

            @Override
            public void onError(UiError uiError) {
                qqShareResult = null;
                callback.onShareResult(false, ShareError.CommonError, uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                qqShareResult = null;
                callback.onShareResult(false, ShareError.UserCancel, "cancel");
            }
        };

        // Shuoshuo publishes through publishToQzone; every other selector, including null, goes to
        // shareToQQ.
        if (shareSelector == QQShareSelector.Shuoshuo) {
            tencent.publishToQzone(activity, params, qqShareResult);
        } else {
            tencent.shareToQQ(activity, params, qqShareResult);
        }
    }
}

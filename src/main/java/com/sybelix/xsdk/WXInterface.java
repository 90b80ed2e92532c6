package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.dalsalia.protostar.util.share.module.BaseShareCfgXcx;
import com.dalsalia.sdk.Share;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * WeChat sharing and mini programs through the WeChat open SDK. Order of use: init with an
 * activity, setWXAppIDByLua with the app id (registers it with WeChat), setCallback, then one share
 * call. A share that cannot start (WeChat missing, image missing, request refused) reports to the
 * callback at once; one that starts reports when WeChat answers, which WeChat delivers to the
 * app's wxapi.WXEntryActivity and that activity hands to onResp.
 */
public class WXInterface {

    private static final String TAG = "WXInterface";

    /**
     * Longest side of a share thumbnail in pixels; WeChat takes thumbnails up to 32 KB.
     */
    static final int THUMB_SIZE = 150;
    static final int THUMB_MAX_BYTES = 32 * 1024;

    @SuppressLint("StaticFieldLeak")
    private static Activity sActivity;
    private static IWXAPI sApi;
    private static Share.ShareCallback sCallback;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    /**
     * Creates the API object for appId and registers the app with WeChat. init must have run.
     */
    public static void setWXAppIDByLua(String appId) {
        sApi = WXAPIFactory.createWXAPI(sActivity.getApplicationContext(), appId, true);
        sApi.registerApp(appId);
    }

    /**
     * The target of the next share result. Each result is delivered once, then the callback is
     * dropped.
     */
    public static void setCallback(Share.ShareCallback callback) {
        sCallback = callback;
    }

    public static void shareTextToWX(String text, Share.WeixinShareSelector selector) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        send("text", msg, scene(selector));
    }

    public static void shareImageToWX(String imgPath) {
        shareImage(imgPath, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareImageToWXPYQ(String imgPath) {
        shareImage(imgPath, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * imgPath is a local image file for the thumbnail; a missing file shares the link without one.
     */
    public static void shareURLToWX(String url, String title, String content, String imgPath) {
        shareUrl(url, title, content, imgPath, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareURLToWXPYQ(String url, String title, String content, String imgPath) {
        shareUrl(url, title, content, imgPath, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Shares a mini program card to a chat (WeChat shares mini programs to chats only). The bean
     * gives the mini program's id (xcxId), title (xcxName), description (xcxContent) and its link
     * (shareLink), which is both the web page older WeChat versions open instead and, when it is not
     * a web address, the page path inside the mini program. imgPath is the local cover image.
     * miniProgramType: 0 release, 1 test, 2 preview.
     */
    public static void shareMiniProgram(BaseShareCfgXcx.ShareXcxBean bean, String imgPath, int miniProgramType) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        String link = bean.getShareLink();
        miniProgram.webpageUrl = link;
        miniProgram.userName = bean.getXcxId();
        if (link != null && !link.startsWith("http")) {
            miniProgram.path = link;
        }
        miniProgram.miniprogramType = miniProgramType;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = bean.getXcxName();
        msg.description = bean.getXcxContent();
        Bitmap cover = decode(imgPath);
        if (cover != null) {
            msg.thumbData = thumbData(cover);
        }
        send("miniProgram", msg, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Opens the mini program userName (its original id) at page path ("" for its home page).
     * miniProgramType: 0 release, 1 test, 2 preview.
     */
    public static void openMiniProgram(String userName, String path, int miniProgramType) {
        if (!ready()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniProgramType;
        if (!sApi.sendReq(req)) {
            Log.e(TAG, "open mini program refused: " + userName);
        }
    }

    /**
     * WeChat's answer to a request of this class: a share result goes to the callback (OK as
     * Success, a cancel as UserCancel, anything else as CommonError with WeChat's text).
     */
    public static void onResp(BaseResp resp) {
        if (resp == null) {
            return;
        }
        Log.d(TAG, "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp instanceof SendMessageToWX.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                deliver(true, Share.ShareError.Success, "success");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                deliver(false, Share.ShareError.UserCancel, "cancel");
            } else {
                deliver(false, Share.ShareError.CommonError, resp.errStr);
            }
        }
    }

    private static void shareImage(String imgPath, int scene) {
        Bitmap bitmap = decode(imgPath);
        if (bitmap == null) {
            deliver(false, Share.ShareError.ImageNotFound, "image not found: " + imgPath);
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        send("img", msg, scene);
    }

    private static void shareUrl(String url, String title, String content, String imgPath, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb = decode(imgPath);
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        send("webpage", msg, scene);
    }

    private static int scene(Share.WeixinShareSelector selector) {
        return selector == Share.WeixinShareSelector.Pengyouquan
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    private static void send(String kind, WXMediaMessage msg, int scene) {
        if (!ready()) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        if (!sApi.sendReq(req)) {
            deliver(false, Share.ShareError.CommonError, "WeChat refused the request");
        }
    }

    /**
     * false, after telling the callback why, when no app id is set or WeChat is not installed.
     */
    private static boolean ready() {
        if (sApi == null) {
            deliver(false, Share.ShareError.CommonError, "WeChat app id not set");
            return false;
        }
        if (!sApi.isWXAppInstalled()) {
            deliver(false, Share.ShareError.WeixinNotInstalled, "微信未安装");
            return false;
        }
        return true;
    }

    private static void deliver(boolean result, Share.ShareError error, String msg) {
        Share.ShareCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onShareResult(result, error, msg);
        } else {
            Log.d(TAG, "result without callback: " + error + " " + msg);
        }
    }

    private static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * JPEG of the bitmap scaled to fit THUMB_SIZE, at falling quality until it fits
     * THUMB_MAX_BYTES.
     */
    static byte[] thumbData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(1, Math.max(width, height)));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        byte[] data;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > THUMB_MAX_BYTES && quality > 0);
        return data;
    }
}

/*
 * Builds share payloads and runs the dialogs that follow a share. A lazily created singleton
 * caches several things fetched in the background shortly after first use: share-button
 * configurations, H5 share domain lists, reward totals and a tribute percentage. A share request
 * starts in fillShareData, which fetches coupon figures. For complex shares it then fetches an
 * optional share key and a QR code plus short link, whose request carries the user, reward and
 * dynamic parameters. fillSharePic then composes or downloads the share image on the io scheduler
 * and saves it as a file. The remaining methods drive follow-up dialogs, gated by server responses
 * and by a per-day counter packed into preferences.
 */
package com.dalsalia.protostar.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.CommonrewardBaseBean;
import com.dalsalia.protostar.bean.ConfigCommonRewardBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.KvDomainBean;
import com.dalsalia.protostar.bean.NoticeFriendBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.ShareQrBean;
import com.dalsalia.protostar.bean.ShareQrQQBean;
import com.dalsalia.protostar.helper.AppRxObserver;
import com.dalsalia.protostar.helper.AppSimpleObserver;
import com.dalsalia.protostar.helper.RxResultHelper;
import com.dalsalia.protostar.helper.StringConverter;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.RandomUtil;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.protostar.util.share.module.BtnShareData;
import com.dalsalia.protostar.util.share.module.NewShareData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Singleton holding share caches; the caches are plain fields filled from network callbacks and
 * read by the share and dialog flows.
 */
public class ShareManager {
    private static final String TAG = "ShareManager";

    /**
     * Created on the first getInstance call; constructing it schedules the startup requests
     * through init.
     */
    private static ShareManager mInstance;

    /**
     * Keyed by "funId,buttonId" as built by getKey. Filled in bulk by onResponseBaseShareCfg and
     * one button at a time by requestBtnCfg. A later put with the same key replaces the earlier
     * config.
     */
    private Map<String, BaseShareCfg> mBaseShareCfgMap = new HashMap<>();
    //h5分享地址的容灾
    private List<String> mShareH5DomainList;
    //灰度环境
    private List<String> mCanaryH5ShareList;

    /**
     * Reward totals read by getMyShareIncome. While this is null, the income is null and the
     * invite second dialog is suppressed.
     */
    private CommonrewardBaseBean.DataBean mCommonrewardData;

    /**
     * Avatar side length in pixels. It is used both to scale the avatar and to place the name text
     * to its right.
     */
    private int avatarSize = 68;

    /**
     * Result of getNewShareData and getNewShareDataH5, delivered on the Android main thread.
     */
    public interface NewShareCallback {
        void onSuccess(BaseShareData shareData);

        void onError(String error);
    }

    /**
     * Daily limit for the invite second dialog, checked in interceptShowSecDialog; a value of 0
     * suppresses the dialog entirely.
     */
    public static int sSecDialogCount;

    /**
     * 邀请再次弹窗的dialog
     */
    public static Dialog sShareCycleDialog;

    /**
     * Any first access therefore kicks off the delayed background loads in init.
     */
    private ShareManager() {
        init();
    }

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static ShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShareManager();
        }
        return mInstance;
    }

    /**
     * The emitted object is the same shareData instance, mutated with coupon info, then link and
     * QR code for complex shares, then the saved image file.
     */
    Observable<BaseShareData> getAllShareData(final BaseShareData shareData, final Context context) {
        return fillSharePic(context, fillShareData(shareData));
    }

    /**
     * Coupon info is fetched for every share. The map step writes it into the passed object and
     * re-emits that object, so callers see the mutation on their own reference.
     */
    private Observable<BaseShareData> fillShareData(final BaseShareData shareData) {
        Observable<BaseShareData> baseShareDataFlow =
                requestCouponInfo()
                        .map(couponInfo -> {
                            shareData.setCouponInfo(couponInfo);
                            return shareData;
                        });
        // Simple shares need no QR code or short link, so the flow ends after the coupon data.
        if (!shareData.complexShare) {
            return baseShareDataFlow;
        }

        return baseShareDataFlow
                .flatMap(data -> requestQrcodeAndShortLink(data));
    }

    /**
     * Switches to the io scheduler because image download, decode and file writing block. An
     * exception thrown inside doOnNext, such as from mergePic, reaches subscribers as onError.
     */
    private Observable<BaseShareData> fillSharePic(Context context, Observable<BaseShareData> baseShareDataFlow) {
        return baseShareDataFlow
                .observeOn(Schedulers.io())
                .doOnNext(shareData -> {
                    // Text shares carry no image, so no file is set.
                    if (shareData.isShareTypeText()) {
                        return;
                    }
                    // Complex image shares get the QR code merged onto the base image, with the
                    // optional avatar and name. QQ shares are saved under the external pictures
                    // directory.
                    if (shareData.isShareTypeImg() && shareData.complexShare) {
                        L.d(TAG, "fillSharePic");
                        File file = mergePic(shareData.getBaseShareImg(), shareData.qrCode, shareData.mNeedAvatarAndName, context, shareData.isShareQQ());
                        shareData.file = file;
                        L.d(TAG, "fillSharePic file:" + shareData.file.getAbsolutePath());
                    } else {
                        // Every other non-text case downloads the base image as-is and saves it,
                        // with no QR code drawn.
                        Bitmap bitmap = ImageUtil.getBitmapByUrl(shareData.getBaseShareImg());
                        File file = saveBitmap(shareData.isShareQQ(), bitmap);
                        shareData.file = file;
                    }

                });
    }

    /**
     * The share key must be fetched before the QR request, because getRawCustomLink reads
     * baseShareData.shareKey whenever needShareKey is true. Reordering these steps would put an
     * unset key into the link.
     */
    private Observable<BaseShareData> requestQrcodeAndShortLink(BaseShareData baseShareData) {
        Observable<BaseShareData> needResultFlow;

        if (baseShareData.needShareKey()) {
            needResultFlow = requestShareMd5(baseShareData);
        } else {
            // Without a share key the data passes straight on to the QR request.
            needResultFlow = Observable.just(baseShareData);
        }
        return needResultFlow
                .flatMap(shareData -> requestQrCode(shareData))
                .observeOn(Schedulers.io())
                .map(quResponse -> {
                    return processResponseQrCode(quResponse, baseShareData);
                });
    }

    /**
     * Downloads, merges and saves in one blocking call, so it must run off the main thread. A true
     * saveDicPictures writes to the external pictures directory instead of the app pictures
     * directory.
     */
    public File mergePic(String shareImg, String qrCode, boolean needAvatarAndName, Context context, boolean saveDicPictures) throws ExecutionException, InterruptedException {
        Bitmap bitmap = mergePicReturnBitmap(shareImg, qrCode, needAvatarAndName, context);
        return saveBitmap(saveDicPictures, bitmap);
    }

    /**
     * The file name is the current time in milliseconds plus ".jpg"; a time of 123456789 gives
     * 123456789.jpg. ImageUtil.saveImage decides the returned File.
     */
    private File saveBitmap(boolean saveDicPictures, Bitmap bitmap) {
        String time = System.currentTimeMillis() + "";
        File file;
        if (saveDicPictures) {
            file = ImageUtil.saveImage(bitmap, AppUtil.getExternalPicturesFile().getAbsolutePath(), time + ".jpg");
        } else {
            file = ImageUtil.saveImage(bitmap, AppUtil.getPicturesFile().getAbsolutePath(), time + ".jpg");
        }
        return file;
    }

    /**
     * The QR code is merged first, and the avatar and name are drawn onto that merged result only
     * when needAvatarAndName is set.
     */
    private Bitmap mergePicReturnBitmap(String shareImg, String qrCode, boolean needAvatarAndName, Context context) throws ExecutionException, InterruptedException {
        Bitmap basePic = mergeBasePic(shareImg, qrCode, context);
        Bitmap result = basePic;
        if (needAvatarAndName) {
            result = mergeAvatarAndName(basePic, context);
        }
        return result;
    }

    /**
     * Centres the avatar, a 10 px gap and the name as one row. Example: with a bitmap width of 750
     * and a name width of 112, startX = (750 - (112 + 10 + 68)) / 2 = 280. The avatar then goes at
     * x 280 and the name at x 358.
     */
    private Bitmap mergeAvatarAndName(Bitmap bitmap, Context context) {
        String wxName = null;
        // tmpBitmap always holds the latest completed stage, so the catch block returns the
        // avatar-only image if text drawing fails.
        Bitmap tmpBitmap = bitmap;
        try {
            wxName = PrefUtils.getWxName(MyApp.mContext, "wxName", "");
            // The stored name is shortened by AppUtil.getStrByLength with a limit of 6 before it
            // is measured, so the layout matches the drawn text.
            wxName = AppUtil.getStrByLength(wxName, 6);
            int nameSize = 28;
            int nameWidth = AppUtil.getTextWidth(wxName, nameSize);
            float startX = (tmpBitmap.getWidth() - (nameWidth + 10 + avatarSize)) / 2.0F;
            int avatarStartX = (int) (startX);
            tmpBitmap = mergeAvatarIntoBase(tmpBitmap, context, avatarStartX);

            startX = avatarStartX + avatarSize + 10;
            // With avatarSize 68 the text is placed at y 50, near the avatar that
            // mergeAvatarIntoBase draws at y 32.
            int startY = avatarSize - 18;
            tmpBitmap = ImageUtil.drawTextToLeftTop(tmpBitmap, wxName, nameSize,
                    Color.WHITE, (int) startX,
                    startY);
            return tmpBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return tmpBitmap;
        }
    }

    /**
     * Uses the stored head image URL, downloaded and cropped to a circle. An empty URL falls back
     * to the bundled default_avatar. The result is scaled to avatarSize square and drawn at
     * (avatarStartX, 32). On any exception the input bitmap is returned unchanged.
     */
    private Bitmap mergeAvatarIntoBase(Bitmap tmpBitmap, Context context, int avatarStartX) {
        String wxHead = PrefUtils.getWxHead(MyApp.mContext, "wxHead", "");
        Bitmap circleBitmap = null;
        try {
            if (!TextUtils.isEmpty(wxHead)) {
                File avatarFile = GlideLoader.getInstance().onlyDownloadImg(wxHead, context);
                Bitmap tmpAvatar = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                circleBitmap = ImageUtil.createCircleBitmap(tmpAvatar);
            } else {
                circleBitmap = BitmapFactory.decodeResource(MyApp.mContext.getResources(), R.drawable.default_avatar);
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(circleBitmap, avatarSize, avatarSize, true);

            tmpBitmap = ImageUtil.mergeBitmap(tmpBitmap, scaledBitmap, avatarStartX,
                    32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpBitmap;
    }

    /**
     * Both images are fetched synchronously through GlideLoader, which blocks the calling thread.
     * The QR code is pasted at a fixed pixel position that does not depend on the share image
     * size.
     */
    private Bitmap mergeBasePic(String shareImg, String qrCode, Context context) throws ExecutionException, InterruptedException {
        L.d(TAG, "mergeBasePic shareImg:" + shareImg + " qrCode:" + qrCode);

        File shareImgFile = GlideLoader.getInstance().onlyDownloadImg(shareImg, context);

        File qrCodeFile = GlideLoader.getInstance().onlyDownloadImg(qrCode, context);

        Bitmap shareBitmap = BitmapFactory.decodeFile(shareImgFile.getAbsolutePath());
        Bitmap qrCodeBitmap = BitmapFactory.decodeFile(qrCodeFile.getAbsolutePath());
        //二维码的位置x=236px,y=878px
        shareBitmap = ImageUtil.mergeBitmap(shareBitmap, qrCodeBitmap, 236, 878);
        return shareBitmap;
    }

    /**
     * QQ responses use a different schema: the link comes from shortUrl, while other channels read
     * link. Both are stored through setShareQrBean.
     */
    @NonNull
    private BaseShareData processResponseQrCode(String quResponse, BaseShareData baseShareData) {
        String link = null;
        String qrCode = null;
        L.d(TAG, "processResponseQrCode:" + quResponse);

        if (baseShareData.isShareQQ()) {
            ShareQrQQBean qrQQBean = GjsonUtil.fromJson(quResponse, ShareQrQQBean.class);
            link = qrQQBean.data.shortUrl;
            qrCode = qrQQBean.data.qrCode;
        } else {
            ShareQrBean shareQrBean = GjsonUtil.fromJson(quResponse, ShareQrBean.class);
            link = shareQrBean.data.link;
            qrCode = shareQrBean.data.qrCode;
        }

        baseShareData.setShareQrBean(link, qrCode);
        L.d(TAG, "processResponseQrCode link:" + link + " qrCode:" + qrCode);
        return baseShareData;
    }

    /**
     * Assembles the unencoded link that becomes the QR target. The first parameter is joined with
     * "?" unless the custom link already contains one, in which case "&" is used. Every pair is
     * followed by "&", so the result ends with "&". Values are appended raw; requestQrCode encodes
     * the whole string afterwards.
     */
    private String getRawCustomLink(int userId, String gid, String appid, BaseShareData baseShareData) {
        String customLink = baseShareData.getCustomLink();

        String wxHead = PrefUtils.getWxHead(MyApp.mContext, "wxHead", "");
        String wxName = PrefUtils.getWxName(MyApp.mContext, "wxName", "");

        String inviteType = baseShareData.getInviteType();
        String activityType = baseShareData.getActivityType();
        String copywriteId = baseShareData.getCopywriteId();

        // couponInfo is set by fillShareData before requestQrcodeAndShortLink runs, so it is
        // present here.
        long rate = baseShareData.couponInfo.getRate();
        long withdrawal = baseShareData.couponInfo.getWithdrawal();
        long accumulate = baseShareData.couponInfo.getAccumulate();

        StringBuilder builder = new StringBuilder();
        builder.append(customLink);
        if (customLink.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append("appId").append("=").append(appid);
        builder.append("&");
        builder.append("gid").append("=").append(gid);
        builder.append("&");
        builder.append("userId").append("=").append(userId);
        builder.append("&");
        // userName is added even when empty. headImage, activityType, copywriteId and inviteType
        // are added only when non-empty.
        builder.append("userName").append("=").append(wxName);
        builder.append("&");
        if (!TextUtils.isEmpty(wxHead)) {
            builder.append("headImage").append("=").append(wxHead);
            builder.append("&");
        }
        if (!TextUtils.isEmpty(activityType)) {
            builder.append("activityType").append("=").append(activityType);
            builder.append("&");
        }
        if (!TextUtils.isEmpty(copywriteId)) {
            builder.append("copywriteId").append("=").append(copywriteId);
            builder.append("&");
        }
        if (!TextUtils.isEmpty(inviteType)) {
            builder.append("inviteType").append("=").append(inviteType);
            builder.append("&");
        }
        builder.append("withdrawal").append("=").append(withdrawal);
        builder.append("&");
        builder.append("rate").append("=").append(rate);
        builder.append("&");
        builder.append("accumulate").append("=").append(accumulate);
        builder.append("&");
        // The key written by requestShareMd5 is appended only under the same needShareKey check
        // that triggered the fetch.
        if (baseShareData.needShareKey()) {
            builder.append("shareKey").append("=").append(baseShareData.shareKey);
            builder.append("&");
        }

        // Caller-supplied pairs go last, and only for H5 data, after all fixed parameters.
        if (baseShareData.isH5) {
            addDynamicData(baseShareData.mDataMap, builder);
        }
        return builder.toString();
    }

    /**
     * A null map adds nothing. Entries whose key matches a fixed parameter are skipped so the
     * fixed value is not repeated. Pairs follow the map's iteration order, each followed by "&".
     */
    private void addDynamicData(Map<String, String> mDataMap, StringBuilder builder) {
        if(mDataMap == null){
            return;
        }
        for (Map.Entry<String, String> entry : mDataMap.entrySet()) {
            String key = entry.getKey();
            if(!duplicateKey(key)){
                builder.append(key);
                builder.append("=");
                builder.append(entry.getValue());
                builder.append("&");
            }
        }
    }

    /**
     * An exact, case-sensitive match against the twelve parameter names that getRawCustomLink
     * writes itself. A new fixed parameter should be added here too, or an H5 map could duplicate
     * it.
     */
    private boolean duplicateKey(String key) {
       return TextUtils.equals(key,"appId") ||
                TextUtils.equals(key,"gid") ||
                TextUtils.equals(key,"userId") ||
                TextUtils.equals(key,"userName") ||
                TextUtils.equals(key,"headImage") ||
                TextUtils.equals(key,"activityType") ||
                TextUtils.equals(key,"copywriteId") ||
                TextUtils.equals(key,"inviteType") ||
                TextUtils.equals(key,"withdrawal") ||
                TextUtils.equals(key,"rate") ||
                TextUtils.equals(key,"accumulate") ||
                TextUtils.equals(key,"shareKey");
    }

    /**
     * Returns null when neither the bulk load nor requestBtnCfg has stored a config for this pair.
     */
    BaseShareCfg getLocalBtnBaseShareCfg(String funId, String buttonId) {
        String shareKey = getKey(funId, buttonId);
        return mBaseShareCfgMap.get(shareKey);
    }

    /**
     * onResponseBaseShareCfg builds the same "funId,buttonId" format inline, so both must stay
     * identical for lookups to hit.
     */
    @NonNull
    private String getKey(String funId, String buttonId) {
        return funId + "," + buttonId;
    }

    /**
     * The kv value is a JSON string parsed into KvDomainBean. Both domain lists are replaced
     * together. A null response or an unparsable value keeps the previous lists.
     */
    private void onResponseShareH5Domain(KvBean.DataBean dataBean) {
        if (dataBean == null || dataBean.val == null) {
            return;
        }

        KvDomainBean kvDomainBean = GjsonUtil.fromJson(dataBean.val, KvDomainBean.class);
        if (kvDomainBean != null) {
            mShareH5DomainList = kvDomainBean.shareUrl;
            mCanaryH5ShareList = kvDomainBean.canaryShareUrl;
        }
    }

    /**
     * Picks a random entry from the canary list when GameConfig.isH5Canary is set, and from the
     * normal list otherwise, spreading shares across the configured domains. A null or empty list,
     * or an empty chosen entry, falls back to GameConfig.shareH5Domain.
     */
    public String getH5Domain() {

        String h5Domain = null;
        if (GameConfig.isH5Canary) {
            if (mCanaryH5ShareList != null) {
                int size = mCanaryH5ShareList.size();
                if (size > 0) {
                    // A single entry skips the random draw. RandomUtil.integer(0, size) is used
                    // directly as an index, so it must stay below size.
                    if (size == 1) {
                        h5Domain = mCanaryH5ShareList.get(0);
                    } else {
                        int ran = RandomUtil.integer(0, size);
                        h5Domain = mCanaryH5ShareList.get(ran);
                    }
                }
            }
        } else {
            if (mShareH5DomainList != null) {
                int size = mShareH5DomainList.size();
                if (size > 0) {
                    if (size == 1) {
                        h5Domain = mShareH5DomainList.get(0);
                    } else {
                        int ran = RandomUtil.integer(0, size);
                        h5Domain = mShareH5DomainList.get(ran);
                    }
                }
            }
        }

        // Also covers the period before requestShareH5Domain has answered, when both lists are
        // still null.
        if (TextUtils.isEmpty(h5Domain)) {
            h5Domain = GameConfig.shareH5Domain;
        }
        return h5Domain;
    }

    /**
     * The signed header is computed over the unencoded URL, while the request goes to the encoded
     * one. Any parameter change must be made in both strings. NO_CACHE makes each share fetch a
     * fresh QR code and link, and the body passes through RxResultHelper.handleResult before
     * emission.
     */
    private Observable<String> requestQrCode(BaseShareData baseShareData) {
        int userId = DataMgr.getInstance().getUserLocalId();
        String gid = DataMgr.getInstance().getUserGid() + "";
        String appid = GameConfig.appid + "";
        String rawCustomLink = getRawCustomLink(userId, gid, appid, baseShareData);
        L.d(TAG, "rawCustomLink:" + rawCustomLink);

        // Encoding the whole link keeps its own "?" and "&" from merging into the outer query. The
        // one-argument URLEncoder.encode uses the platform default charset.
        String customLink = URLEncoder.encode(rawCustomLink);
        HttpHeaders httpHeaders;
        String absoluteUrl;
        // QQ shares send only shareUrl. Other channels send the fixed activeName, the link, and
        // the game and user ids.
        if (baseShareData.isShareQQ()) {
            httpHeaders = HttpMgr.getOkgoHeader(String.format(AppApi.qrCodeQQUrl + "?shareUrl=%s", rawCustomLink),
                    appid, "GET", gid, "", userId + "");
            absoluteUrl = String.format(AppApi.qrCodeQQUrl + "?shareUrl=%s", customLink);
        } else {
            httpHeaders = HttpMgr.getOkgoHeader(String.format(AppApi.qrCodeUrl + "?activeName=%s&customLink=%s&game_id=%s&user_id=%s", "ddzearnmoney",
                    rawCustomLink, appid, userId),
                    appid, "GET", gid, "", userId + "");
            absoluteUrl = String.format(AppApi.qrCodeUrl + "?activeName=%s&customLink=%s&game_id=%s&user_id=%s", "ddzearnmoney",
                    customLink, appid, userId);
        }

        return OkGo.<String>get(absoluteUrl)
                .headers(httpHeaders)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new StringConverter())
                .adapt(new ObservableBody<String>())
                .compose(RxResultHelper.handleResult());

    }

    /**
     * Bulk-loads configs for a fixed list of funIds for deviceType 1. Errors are ignored, so the
     * map stays empty and the next initRequest call retries.
     */
    private void requestBaseShareCfg() {
        Map<String, Object> params = new HashMap<>();
        params.put("funIds", "7KbIzSBK,hIdahIgA,jvoetsWF,RCn1pYM6,xeOSoAKY,d8rSP4Yv,xGOguSLE,al90Zlbn,dJIMiine,NBimIj1Y,w6p07zjs,PuhrBRNO,JlldVkEC,VFOensya");

        params.put("gameId", GameConfig.appid);
        params.put("deviceType", 1);
        RetrofitManager.getInstance().getDefautService()
                .getBaseShareCfg(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<List<BaseShareCfg>>() {
                    @Override
                    protected void onError(ApiException apiEx) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BaseShareCfg> baseShareCfgs) {
                        onResponseBaseShareCfg(baseShareCfgs);
                    }
                });
    }

    /**
     * The kv key depends on ResourceUtils.isTiShen. Errors are ignored, which leaves
     * mShareH5DomainList null so initRequest asks again next time.
     */
    private void requestShareH5Domain() {
        Map<String, String> arrayMap = new HashMap<>();
        if (ResourceUtils.isTiShen()) {
            arrayMap.put("key", "channelShareConfig");
        } else {
            arrayMap.put("key", "shareConfig");
        }
        RetrofitManager.getInstance().getDefautService()
                .getKv(arrayMap)
                .compose(TransformUtils.dataSchedulers())
                .subscribeOn(Schedulers.io())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException apiEx) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(KvBean.DataBean dataBean) {
                        onResponseShareH5Domain(dataBean);
                    }
                });
    }

    /**
     * Fetches one button's config. A null config is filtered out, so the flow completes without
     * emitting. On success the castChild result is cached under getKey and its image is
     * pre-downloaded on io. A download failure is only logged and does not fail the flow.
     */
    Observable<BaseShareCfg> requestBtnCfg(String funId, String buttonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("funId", funId);
        params.put("buttonId", buttonId);
        params.put("gameId", GameConfig.appid);
        params.put("deviceType", 1);

        return RetrofitManager.getInstance().getDefautService()
                .getShareButtonConfig(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(cfg -> cfg != null)
                .doOnNext(baseShareCfg -> {
                    BaseShareCfg shareCfg = baseShareCfg.castChild();
                    String shareKey = getKey(funId, buttonId);
                    mBaseShareCfgMap.put(shareKey, shareCfg);

                    String img = shareCfg.getImg();
                    L.d(TAG, "requestBtnCfg img:" + img);
                    try {
                        GlideLoader.getInstance().onlyDownloadImg(img, MyApp.mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Stores the fetched key on the data object, then maps to that object so downstream steps keep
     * receiving the share data instead of the key string.
     */
    private Observable<BaseShareData> requestShareMd5(BaseShareData baseShareData) {
        int userId = DataMgr.getInstance().getUserLocalId();

        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("userId", userId);
        Observable<String> shareKeyFlow = RetrofitManager.getInstance().getDefautService().getShareMd5(params)
                .compose(TransformUtils.dataSchedulers());
        return shareKeyFlow
                .doOnNext(shareKey -> baseShareData.shareKey = shareKey)
                //保证上游一直往后面走
                .map(cacheShareKey -> baseShareData);
    }

    /**
     * Supplies the rate, withdrawal and accumulate figures that getRawCustomLink puts into the
     * share link.
     */
    private Observable<RedPackBean.DataBean> requestCouponInfo() {
        int userId = DataMgr.getInstance().getUserLocalId();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", userId);

        return RetrofitManager.getInstance().getDefautService().getRedPackNum(params)
                .compose(TransformUtils.dataSchedulers());

    }

    /**
     * Waits 800 ms on io before the first initRequest, so the constructor returns without issuing
     * requests.
     */
    private void init() {
        Observable.just(true)
                .delay(800L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AppRxObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        initRequest();
                    }
                });
    }

    /**
     * Each load is issued only while its cache is still empty, so calling this again retries
     * whatever failed earlier. Reward totals need a non-zero user id, and the tribute percentage
     * is skipped for guests.
     */
    public void initRequest() {
        int userId = DataMgr.getInstance().getUserLocalId();

        //分享地址
        if (mShareH5DomainList == null) {
            requestShareH5Domain();
        }

        if (mBaseShareCfgMap.size() == 0) {
            requestBaseShareCfg();
        }

        if (mCommonrewardData == null && userId != 0) {
            RetrofitManager.getInstance().getDefautService().getCommonrewardBase(GameConfig.appid, userId)
                    .compose(TransformUtils.dataSchedulers())
                    .subscribe(new ExceptionObserver<CommonrewardBaseBean.DataBean>() {
                        @Override
                        protected void onError(ApiException apiEx) {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonrewardBaseBean.DataBean dataBean) {
                            mCommonrewardData = dataBean;
                        }
                    });
        }

        // A tributePercent of 0 means it has not been loaded. If the server itself returns 0, it
        // is requested again on every call.
        if (tributePercent == 0 && !AppUtil.isGuest()) {
            requestConfigCommonRewar();
        }
    }

    /**
     * Stores tributePercent only when a non-null body arrives; errors leave it unchanged.
     */
    private void requestConfigCommonRewar() {
        int userId = DataMgr.getInstance().getUserLocalId();

        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", userId);

        RetrofitManager.getInstance()
                .getDefautService()
                .getConfigCommonreward(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<ConfigCommonRewardBean.DataBean>() {
                    @Override
                    protected void onError(ApiException apiEx) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ConfigCommonRewardBean.DataBean dataBean) {
                        if (dataBean != null) {
                            tributePercent = dataBean.tributePercent;
                        }
                    }
                });
    }


    /**
     * Null entries are skipped, and a later entry with the same key replaces an earlier one. Image
     * URLs are de-duplicated before download, and the shared builder is cleared after each key.
     */
    private void onResponseBaseShareCfg(List<BaseShareCfg> baseShareCfgList) {
        List<String> shareImgUrlList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (BaseShareCfg baseShareCfg : baseShareCfgList) {
            if (baseShareCfg == null) {
                continue;
            }
            builder.append(baseShareCfg.funId);
            builder.append(",");
            builder.append(baseShareCfg.buttonId);
            String shareKey = builder.toString();
            mBaseShareCfgMap.put(shareKey, baseShareCfg);
            builder.setLength(0);

            String img = baseShareCfg.getImg();
            if (!TextUtils.isEmpty(img)) {
                if (!shareImgUrlList.contains(img)) {
                    shareImgUrlList.add(img);
                }

            }
        }
        downloadImgList(shareImgUrlList);
    }

    /**
     * 下载图片
     */
    private void downloadImgList(final List<String> list) {
        // Each download has its own try block, so one failing URL does not stop the rest of the
        // list.
        AppUtil.runOnBackground(new AppSimpleObserver() {
            @Override
            public void run() {
                for (String url : list) {
                    try {
                        GlideLoader.getInstance().onlyDownloadImg(url, MyApp.mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Produces link and QR data only, without fillSharePic, so no image file is set. Results and
     * errors reach the listener on the main thread. The error text is the throwable's message,
     * which can be null.
     */
    public void getNewShareData(String appid, String type, String content, String url, final NewShareCallback listener) {
        NewShareData data = new NewShareData(appid, type, content, url);
        fillShareData(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppRxObserver<BaseShareData>() {
                    @Override
                    public void onNext(BaseShareData baseShareData) {
                        listener.onSuccess(baseShareData);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        listener.onError(ex.getMessage());
                    }
                });
    }

    /**
     * h5 调用这接口获取分享
     */
    public void getNewShareDataH5(String url, Map<String, String> params, final NewShareCallback listener){
        // Follows the same flow as getNewShareData, but the data comes from an H5 URL and a
        // parameter map. getRawCustomLink adds those parameters to the link when the data is
        // marked isH5.
        NewShareData data = new NewShareData(url, params);
        fillShareData(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppRxObserver<BaseShareData>() {
                    @Override
                    public void onNext(BaseShareData baseShareData) {
                        listener.onSuccess(baseShareData);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        listener.onError(ex.getMessage());
                    }
                });
    }


    /**
     * Asks noticeFriend for friend avatars, waits 1 s, then builds the texts and picks an avatar
     * before showing the cycle dialog. RxJava's delay emits on the computation scheduler, so the
     * private overload switches back to the main thread. An API error closes via
     * DialogUtils.closeDialogToH5 instead.
     */
    void showShareCycleDialog(final Activity context, final BtnShareData btnShareData) {
        int userId = DataMgr.getInstance().getUserLocalId();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", userId);
        RetrofitManager.getInstance().getDefautService().noticeFriend(params)
                .compose(TransformUtils.dataSchedulers())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new ExceptionObserver<NoticeFriendBean.DataBean>() {
                    @Override
                    protected void onError(ApiException apiEx) {
                        DialogUtils.closeDialogToH5();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NoticeFriendBean.DataBean dataBean) {
                        List<String> contents = getShareCycleContents(btnShareData);

                        String avatar = getShareCycleAvatar(dataBean);
                        showShareCycleDialog(contents, avatar, context, btnShareData);

                    }
                });
    }

    /**
     * Returns the first non-empty URL in headUrls, or null when there is none or the data is
     * missing.
     */
    @Nullable
    private String getShareCycleAvatar(NoticeFriendBean.DataBean dataBean) {
        String avatar = null;
        if (dataBean != null && dataBean.headUrls != null && dataBean.headUrls.size() > 0) {
            for (String url : dataBean.headUrls) {
                if (!TextUtils.isEmpty(url)) {
                    avatar = url;
                    break;
                }
            }
        }
        return avatar;
    }

    /**
     * Splits multContent on the full-width "；", so "A；B" yields two entries, each passed through
     * btnShareData.replace. A non-empty multContent implies btnShareData is non-null, so the
     * replace call has its object. An empty result gets one fixed default line.
     */
    @NonNull
    private List<String> getShareCycleContents(BtnShareData btnShareData) {
        List<String> contents = new ArrayList<>();
        String multContent = null;
        if (btnShareData != null && btnShareData.baseShareCfg != null) {
            multContent = btnShareData.baseShareCfg.getMultContent();
        }
        if (!TextUtils.isEmpty(multContent)) {
            String[] texts = multContent.split("；");
            for (String text : texts) {
                text = btnShareData.replace(text);
                contents.add(text);
            }
        }

        if (contents.size() == 0) {
            contents.add("[红包]来玩就有5元红包，今天就能提现，1秒到账");
        }
        return contents;
    }

    /**
     * Waits another 1 s, then shows the dialog on the main thread, because DialogUtils works on UI
     * objects.
     */
    private void showShareCycleDialog(final List<String> conents, final String avatar,
                                      final Activity context, final BtnShareData btnShareData) {
        Observable.just(true)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppRxObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        DialogUtils.showShareCycleDialog(context, btnShareData, conents, avatar);
                    }
                });
    }

    //邀请第二次弹窗
    public void showInviteNoticeSecondDialog(final Activity context, final BtnShareData shareData, final String extraJson) {
        int userId = DataMgr.getInstance().getUserLocalId();
        RetrofitManager.getInstance().getDefautService()
                .getCommonrewardBase(GameConfig.appid, userId)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<CommonrewardBaseBean.DataBean>() {
                    @Override
                    protected void onError(ApiException apiEx) {
                        showInviteDialog(context, shareData, extraJson);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonrewardBaseBean.DataBean dataBean) {
                        mCommonrewardData = dataBean;
                        showInviteDialog(context, shareData, extraJson);

                    }
                });
    }

    /**
     * Suppressed dialogs still call closeDialogToH5, so the H5 side is told in both outcomes.
     */
    private void showInviteDialog(Activity context, BtnShareData shareData, String extraJson) {
        String income = ShareManager.getInstance().getMyShareIncome();
        if (interceptShowSecDialog(context, income)) {
            DialogUtils.closeDialogToH5();
            return;
        }
        DialogUtils.showInviteNoticeSecondDialog(context, shareData, extraJson, income);
    }

    /**
     * Returns true to suppress the dialog. The "secDialog" preference packs a day number above bit
     * 12 and that day's show count in the low 12 bits. Example: on day 100 with count 2 the stored
     * value is (100 << 12) + 2 = 409602. With a limit of 3, count 2 allows the dialog and stores
     * 409603; the next call sees 3 and suppresses. Counting happens here, before the dialog is
     * actually shown.
     */
    private boolean interceptShowSecDialog(Context context, String income) {
        //收益没获取到,不显示
        if (TextUtils.isEmpty(income)) {
            return true;
        }
        //允许次数为0,不显示
        if (sSecDialogCount == 0) {
            return true;
        }
        long curTime = System.currentTimeMillis();
        // Whole days since the epoch after subtracting DateUtils.sTimeDiff; 86400000 is the number
        // of milliseconds in a day.
        int diffDays = (int) ((curTime - DateUtils.sTimeDiff) / 86400000L);
        int localCount = PrefUtils.getCount(context, "secDialog");
        // The low 12 bits hold the count, so the count can reach at most 4095 before it would
        // spill into the day bits.
        int prefCount = localCount & 0xFFF;
        int prefDay = localCount >>> 12;
        boolean needShow = diffDays == prefDay;
        if (!needShow) {
            //描述:第一次弹,今日弹次为1
            int newCount = (diffDays << 12) + 1;
            // A new day resets the stored value to that day with a count of 1 and allows the
            // dialog.
            PrefUtils.setCount(context, "secDialog", newCount);
            return false;
        } else if (prefCount >= sSecDialogCount) {
            //今日弹次大于sSecDialogCount,不弹
            return true;
        } else {
            //描述:今日第 N次 弹,弹次++
            PrefUtils.setCount(context, "secDialog", localCount + 1);
            return false;
        }
    }


    //分享成功弹窗
    public void showShareSuccessDialog(final Activity context, final int channel) {
        Observable.just(true)
                .delay(800L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppRxObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        DialogUtils.showShareSuccess(context, channel);
                    }
                });

    }

    /**
     * Sums four reward fields in cents and converts them to yuan as a string. 1500 gives "15.0",
     * which is trimmed to "15"; 1550 gives "15.5". The result is null while mCommonrewardData is
     * unset.
     */
    public String getMyShareIncome() {
        String income = null;
        if (mCommonrewardData != null) {
            //各项奖励之和(分)换算成元
            double totalIncome = mCommonrewardData.totalSelfRewardCent + mCommonrewardData.extraReward + mCommonrewardData.totalFriendRewardCent + mCommonrewardData.totalTributeRewardCent;
            double realIncome = totalIncome / 100.0;
            income = realIncome + "";
            // Only a trailing ".0" triggers the replace, so fractional amounts keep their
            // decimals.
            if (income.endsWith(".0")) {
                income = income.replace(".0", "");
            }
        }
        return income;
    }

    /**
     * Stays 0 until requestConfigCommonRewar gets a non-null response; initRequest treats 0 as not
     * yet loaded.
     */
    private int tributePercent;

    /**
     * Returns 0 until the tribute percentage has been loaded.
     */
    public int getTributePercent() {
        return tributePercent;
    }
}

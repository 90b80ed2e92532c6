/*
 * Loads banner, interstitial, splash and feed ads through TTAdSdk and passes their lifecycle
 * events to caller listeners. The constructor reads the app and slot ids from the slot data and
 * creates adNative only when an app id exists. Each loader sends request tracking, asks adNative
 * for an ad, and sends response, impression and click tracking as SDK callbacks arrive. On failure
 * a loader notifies its listener only when its manager's isLastRequest() returns true, then always
 * calls that manager's next-data method. The loaders share expressAd, touchTracker for click
 * reports, the inherited exposed flag and the splash clicked flag that onResume reads.
 */
package cn.evvitra.ad.adapter;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.adapter.base.AdLoaderBase;
import cn.evvitra.ad.adapter.base.NativeExposureCallback;
import cn.evvitra.ad.adapter.base.TrackingHelper;
import cn.evvitra.ad.moudle.natives.NativeClickTracker;
import cn.evvitra.ad.moudle.natives.model.NativeFeedsData;
import cn.evvitra.ad.moudle.splash.SplashManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;
import show.vion.cn.vlion_ad_inter.javabean.MulAdData;
import show.vion.cn.vlion_ad_inter.javabean.NativeAdStateData;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeAdStatusChangeListener;
import show.vion.cn.vlion_ad_inter.vlionnative.NativeListener;

/**
 * 头条广告适配器
 */
public class TtAdAdapter extends AdLoaderBase {

    private TTAdNative adNative;   //TT 广告请求对象

    //最近一次加载的模板广告
    private TTNativeExpressAd expressAd;

    /**
     * Log tag; the fully qualified class name is used for the splash show log and for the error
     * logged when a feed view cannot be detached.
     */
    private final String tag = TtAdAdapter.class.getName();

    //点击检测
    private NativeClickTracker touchTracker = new NativeClickTracker();

    //开屏广告是否被点击
    private boolean clicked = false;

    /**
     * Stores activity and slot data, and derives appId and slotId only when both are non-null.
     * channelPrefix is set in every case, so each id reported to listeners is "T_" plus slotId,
     * e.g. slotId "9001" gives "T_9001".
     */
    public TtAdAdapter(Activity activity, MulAdData.DataBean data) {
        this.activity = activity;   //上下文对象
        this.dataBean = data;  //广告位数据
        // When activity or data is null, appId and slotId keep whatever the base holds and
        // adNative stays null, so every loader takes its failure path.
        if (dataBean != null && this.activity != null) {
            //设置广告appid
            appId = data.getAppid();
            //设置广告拉取位置（广告位id）
            slotId = data.getSlotid();

            // Passes the Application rather than the activity. This runs whenever both inputs are
            // present, even when the app id is empty.
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this.activity.getApplication());

            // With an empty app id adNative is never created, which sends each loader straight to
            // its failure path.
            if (!TextUtils.isEmpty(appId)) {
                adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
            }
        }
        //设置渠道名称前缀
        channelPrefix = "T_";
    }

    /**
     * banner
     */
    @Override
    public void getBannerView(final ViewGroup container, final BannerViewListener listener) {
        // Records each touch that reaches the container in touchTracker so the later click report
        // can carry touch data. Returning false leaves the event unconsumed.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchTracker != null) {
                    touchTracker.recordTouch(event);
                }
                return false;
            }
        });
        // If either dimension is unset or non-positive, both are replaced: width 600 with height 0
        // becomes 600 by 150. The values stay in the inherited fields for later loads on this
        // adapter.
        if (width <= 0 || height <= 0) {
            width = 600;
            height = 150;
        }
        // Requests one ad. The express view width follows the container's current width with
        // height 0, while the image size uses width and height.
        final AdSlot ad = new AdSlot.Builder()
                .setCodeId(slotId)//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(container.getWidth(), 0)
                .setImageAcceptedSize(width, height)
                .build();

        // Sent before the adNative check, so the request is tracked even when no load is
        // attempted.
        if (dataBean != null){
            //请求前上报
            TrackingHelper.report(null, dataBean.getReq_tracking());
        }

        // adNative only exists when the constructor received an activity, data and a non-empty
        // appid. Without it, every loader reports a failed request instead of loading.
        if (adNative == null) {
            if (bannerManager.isLastRequest()) {
                if (listener != null) {
                    listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                }
            }
            bannerManager.getBannerAdData();
            return;
        }
        // Loads one banner express ad. Only onRenderSuccess puts the ad's view into the container;
        // a successful load alone shows nothing.
        adNative.loadBannerExpressAd(ad, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Clears any earlier banner from the container before the error is passed on.
                container.removeAllViews();
                if (bannerManager.isLastRequest()) {
                    if (listener != null) {
                        listener.onRequestFailed(channelPrefix + slotId, i, s);
                    }
                }
                bannerManager.getBannerAdData();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is handled like an error, with the fixed code 16.
                if (list == null || list.size() == 0) {
                    if (bannerManager.isLastRequest()) {
                        if (listener != null) {
                            listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                        }
                    }
                    bannerManager.getBannerAdData();
                    return;
                }

                // Response tracking is sent only after the empty check has passed.
                if (dataBean != null) {
                    //根据广告返回数据上报
                    TrackingHelper.report(null, dataBean.getResp_tracking());
                }

                //返回广告对象
                if (expressAd != null) {
                    // The previous banner ad is destroyed before its reference is overwritten, so
                    // expressAd holds only the newest load.
                    expressAd.destroy();
                }
                expressAd = list.get(0);

                if (expressAd != null) {
                    if (listener != null) {
                        // Success is reported as soon as the ad object arrives, before rendering,
                        // with -1 for both numeric arguments.
                        listener.onRequestSuccess(channelPrefix + slotId, -1, -1);
                    }
                }

                //监听广告状态
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        //自家点击上报
                        if (dataBean != null){
                            // Click tracking is given touchTracker so the recorded touch goes
                            // along with the click report.
                            TrackingHelper.report(touchTracker, dataBean.getClk_tracking());
                        }
                        if (listener != null) {
                            listener.onBannerClicked(channelPrefix + slotId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // Impression tracking and onExposure run only while the inherited exposed
                        // flag is false, so repeated show callbacks do not report again.
                        if (!exposed) {
                            //自家曝光上报
                            if (dataBean != null) {
                                TrackingHelper.report(null, dataBean.getImp_tracking());
                                exposed = true;
                            }
                            if (listener != null) {
                                listener.onExposure(channelPrefix + slotId);
                            }
                        }

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // Render failure reaches the listener as onShowFailed rather than
                        // onRequestFailed. onRenderFail supplies the message before the code, so
                        // the two arguments are swapped for the listener.
                        if (bannerManager.isLastRequest()) {
                            if (listener != null) {
                                listener.onShowFailed(channelPrefix + slotId, i, s);
                            }
                        }
                        bannerManager.getBannerAdData();
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // The rendered view replaces anything already in the container, so a
                        // refreshed banner never stacks on an older one.
                        container.removeAllViews();
                        container.addView(view);
                        if (listener != null) {
                            listener.onShowSuccess(channelPrefix + slotId);
                        }
                    }
                });

                //注册 dislike 监听
                setupDislike(expressAd, false, container);

                //渲染
                expressAd.render();
            }
        });
    }

    /**
     * 插屏
     */
    @Override
    public void getSpot(final SpotViewListener listener) {
        // Interstitial defaults are 640 by 320 when either dimension is unset or non-positive.
        if (width <= 0 || height <= 0) {
            width = 640;
            height = 320;
        }
        // The express width comes from width with height 0, while the image size stays 640 by 320
        // whatever width and height hold.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        if (dataBean != null) {
            //上报请求
            TrackingHelper.report(null, dataBean.getReq_tracking());
        }

        if (adNative == null) {
            if (spotManager.isLastRequest()) {
                if (listener != null) {
                    listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                }
            }
            spotManager.getSpotAdData();
            return;
        }
        // Loads one interaction express ad. The listener hears onRequestSuccess only after
        // rendering succeeds, not when the ad object arrives.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败
            @Override
            public void onError(int errCode, String errMsg) {
                if (spotManager.isLastRequest()) {
                    if (listener != null) {
                        listener.onRequestFailed(channelPrefix + slotId, errCode, errMsg);
                    }
                }
                spotManager.getSpotAdData();
            }

            //请求成功
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    if (spotManager.isLastRequest()) {
                        if (listener != null) {
                            listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                        }
                    }
                    spotManager.getSpotAdData();
                    return;
                }

                //返回广告对象
                expressAd = list.get(0);

                if (dataBean != null) {
                    //广告被成功返回，上报
                    TrackingHelper.report(null, dataBean.getResp_tracking());
                }

                //注册广告事件监听
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    //关闭
                    @Override
                    public void onAdDismiss() {
                        if (listener != null) {
                            listener.onSpotClosed(channelPrefix + slotId);
                        }
                    }

                    //点击
                    @Override
                    public void onAdClicked(View view, int i) {
                        //点击上报
                        if (dataBean != null) {
                            TrackingHelper.report(touchTracker, dataBean.getClk_tracking());
                        }
                        if (listener != null) {
                            listener.onSpotClicked(channelPrefix + slotId);
                        }
                    }

                    //曝光
                    @Override
                    public void onAdShow(View view, int i) {
                        // The first show is reported through onShowSuccess, and exposed is set
                        // whether or not slot data exists.
                        if (!exposed) {
                            //曝光上报
                            if (dataBean != null) {
                                TrackingHelper.report(null, dataBean.getImp_tracking());
                            }
                            if (listener != null) {
                                listener.onShowSuccess(channelPrefix + slotId);
                            }
                            exposed = true;
                        }
                    }

                    //渲染失败
                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (spotManager.isLastRequest()) {
                            if (listener != null) {
                                listener.onShowFailed(channelPrefix + slotId, i, s);
                            }
                        }
                        spotManager.getSpotAdData();
                    }

                    //渲染成功
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Request success is reported at render time with -1 for all three numeric
                        // arguments. The ad is then shown over the activity, so nothing appears
                        // unless rendering succeeded.
                        if (listener != null) {
                            listener.onRequestSuccess(channelPrefix + slotId, -1, -1, -1);
                        }
                        expressAd.showInteractionExpressAd(activity);
                    }

                });

                expressAd.render();
            }
        });
    }

    /**
     * 开屏
     */
    @Override
    public void getSplash(final ViewGroup container, final TextView skip, final Class<?> target,
                          final boolean showSkip, final SplashViewListener listener) {
        // Resets clicked so a click on an earlier splash cannot make onResume close this one.
        clicked = false;
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchTracker != null) {
                    touchTracker.recordTouch(event);
                }
                return false;
            }
        });
        // Splash defaults to 1080 by 1920 when either dimension is unset. The slot sets no ad
        // count or express size, only the image size.
        if (width <= 0 || height <= 0) {
            width = 1080;
            height = 1920;
        }

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(slotId)//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        if (dataBean != null){
            //请求之前上报
            TrackingHelper.report(null, dataBean.getReq_tracking());
        }

        // On the last request the splash is finished before the listener hears about the failure.
        if (adNative == null) {
            if (SplashManager.getInstance().isLastRequest()) {
                finishSplash();
                if (listener != null) {
                    listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                }
            }
            SplashManager.getInstance().getSplashAdData();
            return;
        }
        // The trailing 2000 is the load timeout in milliseconds given to the SDK. When it expires,
        // onTimeout follows the error path with code -1.
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int i, String s) {
                if (SplashManager.getInstance().isLastRequest()) {
                    finishSplash();
                    if (listener != null) {
                        listener.onRequestFailed(channelPrefix + slotId, i, s);
                    }
                }
                SplashManager.getInstance().getSplashAdData();
            }

            @MainThread
            @Override
            public void onTimeout() {
                if (SplashManager.getInstance().isLastRequest()) {
                    finishSplash();
                    if (listener != null) {
                        listener.onRequestFailed(channelPrefix + slotId, -1, "时间超时");
                    }
                }
                SplashManager.getInstance().getSplashAdData();
            }

            //广告加载成功
            @MainThread
            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                // A null ad is treated like an empty response, with code 16.
                if (ad == null) {
                    if (SplashManager.getInstance().isLastRequest()) {
                        finishSplash();
                        if (listener != null) {
                            listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                        }
                    }
                    SplashManager.getInstance().getSplashAdData();
                    return;
                }

                if (dataBean != null) {
                    //根据返回数据，做广告返回上报
                    TrackingHelper.report(null, dataBean.getResp_tracking());
                }

                // Success is reported on load, before the splash view is attached and before any
                // show callback.
                if (listener != null) {
                    listener.onRequestSuccess(channelPrefix + slotId, -1, -1);
                }

                //获取开屏视图
                View view = ad.getSplashView();
                // Emptying the container first ensures the splash view is its only child.
                container.removeAllViews();
                //将开屏展示出来
                container.addView(view);
                //设置广告事件监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        // Marks the click so that a later onResume reports the splash as closed
                        // and finishes it.
                        clicked = true;
                        if (dataBean != null) {
                            //点击事件上报
                            TrackingHelper.report(touchTracker, dataBean.getClk_tracking());
                        }
                        if (listener != null) {
                            listener.onSplashClicked(channelPrefix + slotId);
                        }
                    }

                    //曝光
                    @Override
                    public void onAdShow(View view, int i) {
                        if (!exposed) {
                            Log.e(tag,"onAdShow");
                            // Hides the caller's skip view on the first show, together with
                            // impression tracking and onShowSuccess.
                            if (skip != null){
                                skip.setVisibility(View.GONE);
                            }
                            if (dataBean != null) {
                                TrackingHelper.report(null, dataBean.getImp_tracking());
                            }
                            if (listener != null) {
                                listener.onShowSuccess(channelPrefix + slotId);
                            }
                            exposed = true;
                        }
                    }

                    //跳过
                    public void onAdSkip() {
                        // Skip and time-over both report a close before finishSplash. A skip
                        // inserts "skip_" into the id, e.g. slotId "9001" gives "T_skip_9001".
                        if (listener != null) {
                            listener.onSplashClosed(channelPrefix + "skip_" + slotId);
                        }
                        finishSplash();
                    }

                    //计时完毕
                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onSplashClosed(channelPrefix + slotId);
                        }
                        finishSplash();
                    }
                });
            }
        }, 2000);
    }

    /**
     * 信息流
     */
    @Override
    public void getNative(final NativeListener listener, final NativeAdStatusChangeListener statusChangeListener) {
        // Feed defaults to 640 by 320 when either dimension is unset. As with the interstitial,
        // the image size is fixed at 640 by 320.
        if (width <= 0 || height <= 0) {
            width = 640;
            height = 320;
        }
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        if (dataBean != null){
            //请求之前上报
            TrackingHelper.report(null, dataBean.getReq_tracking());
        }

        if (adNative == null) {
            if (nativeManager.isLastRequest()) {
                if (listener != null) {
                    listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                }
            }
            nativeManager.getNativeAdData();
            return;
        }
        // Follows the banner pattern but never attaches a view itself. The rendered view reaches
        // the caller through the bind callback in NativeFeedsData.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (nativeManager.isLastRequest()) {
                    if (listener != null) {
                        listener.onRequestFailed(channelPrefix + slotId, i, s);
                    }
                }
                nativeManager.getNativeAdData();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    if (nativeManager.isLastRequest()) {
                        if (listener != null) {
                            listener.onRequestFailed(channelPrefix + slotId, 16, "请求未获取到数据");
                        }
                    }
                    nativeManager.getNativeAdData();
                    return;
                }
                // expressAd holds the newest ad so onDestroy can release it. loadedAd keeps this
                // load's ad for the bind callback, even if a later load replaces expressAd.
                expressAd = list.get(0);
                final TTNativeExpressAd loadedAd = expressAd;

                if (dataBean != null) {
                    //根据返回的数据进行上报
                    TrackingHelper.report(null, dataBean.getResp_tracking());
                }

                //广告事件监听
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    //点击
                    @Override
                    public void onAdClicked(View view, int i) {
                        //点击上报
                        if (dataBean != null) {
                            TrackingHelper.report(touchTracker, dataBean.getClk_tracking());
                        }
                        if (listener != null) {
                            listener.onClick(channelPrefix + slotId);
                        }
                    }

                    //曝光
                    @Override
                    public void onAdShow(View view, int i) {
                        // The first show reports both onShowSuccess and onExposure, then sets
                        // exposed whether or not slot data exists.
                        if (!exposed) {
                            //曝光上报
                            if (dataBean != null) {
                                TrackingHelper.report(null, dataBean.getImp_tracking());
                            }
                            if (listener != null) {
                                listener.onShowSuccess(channelPrefix + slotId);
                            }

                            if (listener != null) {
                                listener.onExposure(channelPrefix + slotId);
                            }

                            exposed = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (nativeManager.isLastRequest()) {
                            if (listener != null) {
                                listener.onShowFailed(channelPrefix + slotId, i, s);
                            }
                        }
                        nativeManager.getNativeAdData();
                    }

                    @Override
                    public void onRenderSuccess(final View view, float v, float v1) {
                        // Rendering success hands the listener a NativeFeedsData whose callback
                        // attaches the rendered view later, into whatever container the caller
                        // supplies.
                        NativeFeedsData data = new NativeFeedsData();
                        data.setNativeExposuredCallback(new NativeExposureCallback() {
                            @Override
                            public void bindAdView(ViewGroup container, View contentView) {
                                // A null container leaves the view unattached and registers no
                                // dislike handling.
                                if (container == null) return;
                                try {
                                    //先从原父布局中移除
                                    if (view.getParent() != null) {
                                        ViewGroup parent = (ViewGroup) view.getParent();
                                        if (parent != null) {
                                            parent.removeView(view);
                                        }
                                    }
                                } catch (Throwable e) {
                                    Log.e(tag, "throwable:" + e.toString());
                                }
                                //注册 dislike监听
                                setupDislike(loadedAd, false, container);
                                // Dislike is registered against the binding container, so choosing
                                // a reason clears it. The container is emptied before the view is
                                // added.
                                container.removeAllViews();
                                container.addView(view);
                            }
                        });
                        // The feed's request success is reported at render time and carries the
                        // data object the caller binds with.
                        if (listener != null) {
                            listener.onRequestSuccess(channelPrefix + slotId, data);
                        }
                    }
                });

                //监听下载
                if (expressAd.getInteractionType() == 4) {
                    expressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            if (statusChangeListener != null) {
                                statusChangeListener.onAdStatusChange(new NativeAdStateData(channelPrefix + slotId,
                                        8195, 8196, 0));
                            }
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (statusChangeListener != null) {
                                // Progress is a whole percentage: 500 of 2000 bytes gives
                                // 500*100/2000 = 25. Multiplying before dividing keeps partial
                                // downloads from truncating to 0. A zero total yields 0 instead of
                                // dividing by zero.
                                int progress = totalBytes == 0 ? 0 : (int) ((currBytes * 100) / totalBytes);
                                statusChangeListener.onAdStatusChange(new NativeAdStateData(channelPrefix + slotId,
                                        8195, 8197, progress));
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            if (statusChangeListener != null) {
                                statusChangeListener.onAdStatusChange(new NativeAdStateData(channelPrefix + slotId,
                                        8195, 8200, 0));
                            }
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            if (statusChangeListener != null) {
                                statusChangeListener.onAdStatusChange(new NativeAdStateData(channelPrefix + slotId,
                                        8195, 8198, 0));
                            }
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (statusChangeListener != null) {
                                statusChangeListener.onAdStatusChange(new NativeAdStateData(channelPrefix + slotId,
                                        8195, 8199, 0));
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }

                //渲染
                expressAd.render();
            }
        });
    }

    @Override
    public void onResume() {
        // Acts only after a splash click has set clicked. It reports the close through the
        // inherited splashListener, then finishes the splash.
        if (clicked) {
            if (splashListener != null) {
                splashListener.onSplashClosed(channelPrefix + slotId);
            }
            finishSplash();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then destroys the last loaded express ad, whichever format
        // produced it.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * With showDialog true, builds a DislikeCustomDialog from the ad's filter words and does
     * nothing when there are none. Otherwise it uses the SDK's default dislike callback. In both
     * branches choosing a reason clears container, while cancelling leaves it untouched.
     */
    private void setupDislike(TTNativeExpressAd bannerAd, boolean showDialog, final ViewGroup container) {
        if (showDialog) {
            List<FilterWord> words = bannerAd.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            // The dialog is built on activity and handed to the ad through setDislikeDialog, so
            // the ad opens it when needed.
            final DislikeCustomDialog dialog = new DislikeCustomDialog(activity, words);
            dialog.setListener(new DislikeCustomDialog.WordSelectListener() {
                @Override
                public void onWordSelected(FilterWord filterword) {
                    container.removeAllViews();
                }
            });
            bannerAd.setDislikeDialog(dialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    container.removeAllViews();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}

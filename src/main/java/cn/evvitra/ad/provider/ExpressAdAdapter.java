/*
 * Bridges the TTAdSdk express and splash loads to this program's banner, spot, splash and native
 * listener interfaces. Each get method builds an AdSlot from codeId and the image size fields and
 * starts an asynchronous load. When the load returns, it attaches interaction listeners and then
 * calls render, or for a splash adds the view to adContainer. Every id handed to a listener is
 * idPrefix followed by codeId. The banner, spot and native flows share the nativeAd field, and all
 * four share the hasExposed flag, which nothing here clears, so the first-show report fires once
 * across all of them.
 */
package cn.evvitra.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.evvitra.ad.provider.base.AdController;
import cn.evvitra.ad.adapter.DislikeCustomDialog;
import cn.evvitra.ad.game.inter.EvvitraNativeAdCallBack;
import cn.evvitra.ad.moudle.natives.NativeClickTracker;
import cn.evvitra.ad.utils.AppUtil2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import show.vion.cn.vlion_ad_inter.banner.BannerViewListener;
import show.vion.cn.vlion_ad_inter.splash.SplashViewListener;
import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

public class ExpressAdAdapter extends AdController{

    /**
     * Tag passed to AppUtil2.logLong for every log line written by this adapter.
     */
    private final String logTag = ExpressAdAdapter.class.getName();
    /**
     * Kept so bindDislike, which receives only the ad and container, can report a banner close to
     * the listener of the latest getBannerView call.
     */
    private BannerViewListener bannerListener;
    private TTAdNative adNative;
    /**
     * Set by a splash click and consumed by onResume, which turns the return to the activity into
     * a close report.
     */
    private boolean splashClicked = false;
    /**
     * Holds the most recent ad loaded by getBannerView, getSpot or getNative, whichever finished
     * last; onDestroy destroys whatever it holds at that time.
     */
    private TTNativeExpressAd nativeAd;
    //开屏触摸事件记录
    private NativeClickTracker gestureTracker = new NativeClickTracker();

    //构造方法
    public ExpressAdAdapter(Activity activity, String id) {
        // The activity is stored even when null; it is later used to show spots, to attach dislike
        // callbacks and to read the display size in getNative.
        this.activity = activity;
        // With a null activity, codeId and adNative are never set, so adNative stays null and any
        // later load call has no SDK handle.
        if (activity != null) {
            this.codeId = id;
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
            // One TTAdNative per adapter; every load method below goes through it.
            adNative = TTAdSdk.getAdManager().createAdNative(activity);
        }
        // Prefix for all reported ids, so codeId "123" is reported as "T_123".
        this.idPrefix = "T_";
    }

    @Override
    public void getBannerView(final ViewGroup container, final BannerViewListener listener) {
        AppUtil2.logLong(logTag, "getBannerView" + this.codeId);
        this.bannerListener = listener;
        // Both defaults replace the pair if either side is not positive: width 700 with height 0
        // becomes 600x150. The defaults stay in the fields, so a later getSpot on the same adapter
        // keeps 600x150 instead of its own 640x320.
        if (this.imageWidth <= 0 || this.imageHeight <= 0) {
            this.imageWidth = 600;
            this.imageHeight = 150;
        }
        AppUtil2.logLong(logTag, "getBannerView:" + (container == null) + "++width:" + container.getWidth() + "++height" + container.getHeight());
        // The express width is the container's width at call time, which Android reports as 0
        // before the container has been laid out.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(container.getWidth(), 0)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears whatever the container showed, so a failed reload does not leave a stale
                // ad visible.
                container.removeAllViews();
                //banner请求失败
                if (listener != null) {
                    listener.onRequestFailed(idPrefix + codeId, code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                //请求失败
                if (list == null || list.size() == 0) {
                    if (listener != null) {
                        // An empty or null result is reported through the same failure callback as
                        // an SDK error.
                        listener.onRequestFailed(idPrefix + codeId, 16, "\u8bf7\u6c42\u672a\u83b7\u53d6\u5230\u6570\u636e");
                    }
                    return;
                }
                // Only the first ad is used, and the request asks for one. Any earlier nativeAd is
                // destroyed before it is replaced.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = list.get(0);
                if (nativeAd != null && listener != null) {
                    // Success here means the ad data arrived; showing is reported separately from
                    // onRenderSuccess after render completes.
                    listener.onRequestSuccess(idPrefix + codeId, -1, -1);
                }
                // Listeners must be attached before render at the end of this method, because
                // render drives onRenderSuccess or onRenderFail.
                nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (listener != null) {
                            listener.onBannerClicked(idPrefix + codeId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // hasExposed is shared with the spot, splash and native flows, so after
                        // any of them has been shown, banner shows no longer reach onExposure.
                        if (!hasExposed) {//第一次展示
                            hasExposed = true;
                            //banner展示
                            if (listener != null) {
                                listener.onExposure(idPrefix + codeId);
                            }
                        }

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (listener != null) {
                            listener.onShowFailed(idPrefix + codeId, i, s);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AppUtil2.logLong(logTag, "onRenderSuccess:" + (view == null) + "++width:" + width + "++height" + height);
                        // Only the rendered express view stays in the container; any earlier ad
                        // view is removed first.
                        container.removeAllViews();
                        container.addView(view);
                        if (listener != null) {
                            listener.onShowSuccess(idPrefix + codeId);
                        }
                    }
                });
                //绑定dislike
                bindDislike(nativeAd, false, container);
                // Download progress is only logged, and only for ads whose interaction type is an
                // app download.
                if (nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    nativeAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AppUtil2.logLong(logTag, "onIdle:");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadActive:");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadPaused:");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadFailed:");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadFinished:");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onInstalled:" + fileName + "++++" + appName);
                        }
                    });
                }
                // Starts rendering; the result arrives asynchronously through the listener
                // attached above.
                nativeAd.render();
            }
        });
    }

    @Override
    public void getSpot(ViewGroup parent, final SpotViewListener spotListener) {

        // Same both-or-nothing default as the banner, here 640x320.
        if (this.imageWidth <= 0 || this.imageHeight <= 0) {
            this.imageWidth = 640;
            this.imageHeight = 320;
        }
        // The parent only supplies the express width; the spot is never added to it and is shown
        // over the activity instead.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(parent.getWidth(), 0)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (spotListener != null) {
                    spotListener.onRequestFailed(idPrefix + codeId, i, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    if (spotListener != null) {
                        spotListener.onRequestFailed(idPrefix + codeId, 16, "\u8bf7\u6c42\u672a\u83b7\u53d6\u5230\u6570\u636e");
                    }
                    return;
                }

                // The previous nativeAd is replaced without being destroyed, unlike in the banner
                // flow.
                nativeAd = list.get(0);
                nativeAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {

                        if (spotListener != null) {
                            spotListener.onSpotClosed(idPrefix + codeId);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        if (spotListener != null) {
                            //广告点击
                            spotListener.onSpotClicked(idPrefix + codeId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // As in the other flows, only the first show across the shared hasExposed
                        // flag is reported.
                        if (!hasExposed) {//第一次展示
                            //广告展示
                            if (spotListener != null) {
                                spotListener.onShowSuccess(idPrefix + codeId);
                            }

                            hasExposed = true;
                        }

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (spotListener != null) {
                            spotListener.onShowFailed(idPrefix + codeId, i, s);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (spotListener != null) {

                            //广告获取成功
                            spotListener.onRequestSuccess(idPrefix + codeId, -1, -1, -1);
                        }
                        // Showing happens right after a successful render, using the activity
                        // stored by the constructor.
                        nativeAd.showInteractionExpressAd(activity);
                    }
                });
                if (nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    AppUtil2.logLong(logTag, "spotDown:");
                    nativeAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AppUtil2.logLong(logTag, "onIdle:");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadActive:");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadPaused:");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadFailed:");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onDownloadFinished:");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppUtil2.logLong(logTag, "onInstalled:" + "fileName=" + fileName + "++appName:" + appName);
                        }
                    });
                }
                // Render is called last so the interaction listener above is already in place for
                // its callbacks.
                nativeAd.render();
            }
        });
    }

    @Override
    public void getSplash(ViewGroup parent, final SplashViewListener splashListener) {
        // Stored in the shared field so onResume can report a close after a click.
        splashViewListener = splashListener;
        // Reset for each new splash request, so a click left over from an earlier splash cannot
        // trigger a close in onResume.
        this.splashClicked = false;
        // The touch listener only records events in gestureTracker and returns false, so it never
        // consumes the touch and normal handling continues.
        adContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != gestureTracker)
                    gestureTracker.recordTouch(event);
                return false;
            }
        });
        // Both-or-nothing default, here 1080x1920.
        if (this.imageWidth <= 0 || this.imageHeight <= 0) {
            this.imageWidth = 1080;
            this.imageHeight = 1920;

        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        // The trailing 2000 passed to loadSplashAd bounds the load; if it runs out, onTimeout
        // reports a failure.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                //开屏广告请求错误
                if (splashViewListener != null) {
                    splashViewListener.onRequestFailed(idPrefix + codeId, i, s);
                }
                //关闭广告
                closeAd();
            }

            @Override
            public void onTimeout() {
                //开屏广告超时
                if (splashViewListener != null) {
                    splashViewListener.onRequestFailed(idPrefix + codeId, -1, "时间超时");
                }
                //关闭广告
                closeAd();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                if (ttSplashAd == null) {
                    //开屏广告请求错误
                    if (splashViewListener != null) {
                        splashViewListener.onRequestFailed(idPrefix + codeId, 16, "\u8bf7\u6c42\u672a\u83b7\u53d6\u5230\u6570\u636e");
                    }
                    //关闭广告
                    closeAd();
                    return;
                }
                //开屏广告获取成功
                if (splashViewListener != null) {
                    splashViewListener.onRequestSuccess(idPrefix + codeId, -1, -1);
                }
                //获取开屏view并添加到容器中
                final View splashView = ttSplashAd.getSplashView();
                // The splash view replaces anything already in adContainer.
                adContainer.removeAllViews();
                adContainer.addView(splashView);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        //广告点击
                        splashClicked = true;
                        if (splashViewListener != null) {
                            splashViewListener.onSplashClicked(idPrefix + codeId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        //开屏广告展示
                        if (!hasExposed) {//第一次展示
                            if (splashViewListener != null) {
                                splashViewListener.onShowSuccess(idPrefix + codeId);
                            }
                            hasExposed = true;
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        //广告跳过
                        if (splashViewListener != null) {
                            // The skip_ infix lets the listener tell a skip from a natural end:
                            // codeId "123" closes as "T_skip_123" on skip but "T_123" on time
                            // over.
                            splashViewListener.onSplashClosed(idPrefix + "skip_" + codeId);
                        }
                        //关闭广告
                        closeAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        //开屏广告超时关闭
                        if (splashViewListener != null) {
                            splashViewListener.onSplashClosed(idPrefix + codeId);
                        }
                        //关闭广告
                        closeAd();
                    }
                });
            }
        }, 2000);

    }


    /**
     * Coming back to the activity after a splash click counts as the splash closing. splashClicked
     * is cleared here, so the close is reported only once per click.
     */
    @Override
    public void onResume() {
        if (splashClicked) {
            splashClicked = false;
            if (splashViewListener != null) {
                splashViewListener.onSplashClosed(idPrefix + codeId);
            }
            //关闭广告
            closeAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the SDK handle, so load calls on this adapter after destroy have no TTAdNative to
        // use.
        if (null != adNative) {
            adNative = null;
        }
        if (null != nativeAd) {
            // Destroys only the most recent ad; nativeAd itself is left pointing at it.
            nativeAd.destroy();
        }
    }

    /**
     * 将px转换为dp
     */
    public static int dipToPx(Context context, float dipValue) {
        // Divides by the display density and rounds: 980 at density 3.0 gives 980 / 3 + 0.5 =
        // 327.17, truncated to 327.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue / scale + 0.5f);
    }

    /**
     * Only getBannerView calls this, with customStyle false, so in the shown flows the SDK dislike
     * callback branch is the one that runs.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final ViewGroup container) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // Without filter words there is nothing to pick, so no custom dialog is attached and
            // the ad has no custom dislike.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeCustomDialog customDislikeDialog = new DislikeCustomDialog(activity, words);
            customDislikeDialog.setListener(new DislikeCustomDialog.WordSelectListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {
                    if (bannerListener != null) {
                        // The close is reported with the bare codeId, without idPrefix, unlike the
                        // other banner callbacks.
                        bannerListener.onBannerClose(codeId);
                    }
                    container.removeAllViews();
                }
            });
            ad.setDislikeDialog(customDislikeDialog);
            return;
        }
        // Picking a dislike reason reports a banner close and empties the container; cancelling
        // does nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (bannerListener != null) {

                    bannerListener.onBannerClose(codeId);
                }
                container.removeAllViews();

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void getNative(final EvvitraNativeAdCallBack callBack) {
        // These defaults update the shared fields, but the slot below uses a fixed 640x320 image
        // size either way.
        if (this.imageWidth <= 0 || this.imageHeight <= 0) {
            this.imageWidth = 640;
            this.imageHeight = 320;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels; 100 is subtracted and the result divided by density, so a 1080
        // px screen at density 3.0 asks for 327.
        int w = wm.getDefaultDisplay().getWidth();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dipToPx(activity, w - 100), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears adContainer, not a caller-supplied view, since the native view is handed
                // to the caller only on success.
                adContainer.removeAllViews();
                if (callBack != null) {
                    callBack.onNativeRequestFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                //请求失败
                if (list == null || list.size() == 0) {
                    if (callBack != null) {
                        callBack.onNativeRequestFailed();
                    }
                    return;
                }
                // The previous nativeAd is replaced without being destroyed.
                nativeAd = list.get(0);
                nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (callBack != null) {
                            callBack.onNativeClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (!hasExposed) {//第一次展示
                            //原生广告展示
                            if (callBack != null) {
                                callBack.onNativeShowSuccess();
                            }
                            hasExposed = true;
                        }

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (callBack != null) {
                            callBack.onNativeShowFailed();
                        }
                    }

                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        //绑定dislike: the caller places the rendered view in its own layout, so a
                        // dislike takes it out of that layout (adContainer is the banner's).
                        nativeAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) {
                                // The view is removed from whatever parent it has at that moment,
                                // so nothing happens if the caller never attached it.
                                if (view.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) view.getParent()).removeView(view);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                        //获取原生数据
                        if (callBack != null) {
                            // The caller receives the rendered view only after the dislike
                            // callback is attached, so a dislike can always find it.
                            callBack.onNativeRequestSuccess(view);
                        }
                    }
                });
                // Rendering starts only after the listener is set, so the view reaches the
                // callback through onRenderSuccess.
                nativeAd.render();
            }
        });

    }

    /**
     * Nothing to pause; splash close handling happens entirely in onResume.
     */
    @Override
    public void onPause() {}

}

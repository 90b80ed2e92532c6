/*
 * Wraps one parsed ad response and its request parameters as the TempDataRef handed to the app. A
 * click opens a deep link, a landing page or a download. An impression is reported once the view
 * is actually on screen. Click tracking is sent only after a successful impression, and each is
 * sent at most once, guarded by the exposed and clicked flags.
 */
package com.iflytek.voiceads.g;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.iflytek.voiceads.conn.TempDataRef;
import com.iflytek.voiceads.download.DownloadManager2;
import com.iflytek.voiceads.e.AdResponse;
import com.iflytek.voiceads.listener.AdListener;
import com.iflytek.voiceads.param.AdParam;
import com.iflytek.voiceads.param.AdUrls;
import com.iflytek.voiceads.request.ClickUrlOpener;
import com.iflytek.voiceads.utils.AdUtils;
import com.iflytek.voiceads.utils.Logger2;
import com.iflytek.voiceads.utils.TrackingSender;

import org.json.JSONArray;

/**
 * <pre>
 * 广告交互实现类
 * </pre>
 */
public class AdInteraction extends TempDataRef {

    private Context context;

    private AdParam adParam;

    private AdResponse response;

    /**
     * Becomes true once impression URLs are sent; it gates click reporting, and later exposure
     * calls return true without resending.
     */
    private boolean exposed = false;

    /**
     * Becomes true once click URLs are sent; later clicks still navigate but do not resend
     * tracking.
     */
    private boolean clicked = false;

    private AdListener listener;

    /**
     * Instantiates a new Ad data.
     *
     * @param context  the context
     * @param param    the param
     * @param data     the data
     * @param listener the listener
     */
    public AdInteraction(final Context context, final AdParam param,
                         final AdResponse data, AdListener listener) {
        this.context = context;
        this.adParam = param;
        this.response = data;
        this.listener = listener;
    }

    /**
     * Opens the deep link, falling back to the click url
     */
    private void tryDeepLink() {
        // The deep link is launched only if its scheme passes isSafeScheme and some activity can
        // handle it. Otherwise the landing URL is opened and NotInstall is tracked. A launch that
        // throws is tracked as DeepFail, with no fallback to the landing URL.
        String deep = response.adInfo.deepLink;
        String url = response.adInfo.landingUrl;
        if (!TextUtils.isEmpty(deep)) {
            Intent deepIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deep));
            if (AdUtils.isSafeScheme(deep)
                    && AdUtils.canHandleIntent(context.getApplicationContext(), deepIntent)) {
                try {
                    // NEW_TASK lets startActivity work from a non-Activity context; together with
                    // CLEAR_TASK, it clears any existing task of the target before launching.
                    deepIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    deepIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(deepIntent);
                    TrackingSender.send(AdUrls.TRACK_URL + "type=DeepLink" +
                            "&sid=" + response.sid);
                } catch (Throwable e) {
                    TrackingSender.send(AdUrls.TRACK_URL + "type=DeepFail" +
                            "&sid=" + response.sid);
                    Logger2.error("IFLY_AD_SDK", "temp deep" + e.getMessage());
                }
            } else {
                openClickUrl(url);
                TrackingSender.send(AdUrls.TRACK_URL + "type=NotInstall" +
                        "&sid=" + response.sid);
            }
        } else {
            openClickUrl(url);
        }
    }


    private void openClickUrl(String clkObj) {
        // URLUtil.isValidUrl accepts about: URLs, so about:blank is excluded explicitly; a null or
        // empty URL fails the check and is only logged.
        if (URLUtil.isValidUrl(clkObj) && !clkObj.equals("about:blank")) {
            // For action type 3, the download is driven by adInfo, so clkObj serves only to pass
            // the validity check.
            if (response.adInfo.actionType == 3) {//下载
                startDownload();
            } else {//打开普通web网页
                String monitor = null;
                // The general monitor URLs go to the opener as a JSON array string, or null when
                // absent; ext info is likewise stringified, or left null.
                if (response.adInfo.monitor != null && response.adInfo.monitor.has("general_monitor_urls")) {
                    monitor = response.adInfo.monitor.optJSONArray("general_monitor_urls").toString();
                }
                String dr = null;
                if (response.extInfo != null) {
                    dr = response.extInfo.toString();
                }
                ClickUrlOpener.open(context, clkObj, adParam,
                        response.sid, response.adInfo.landingOption, monitor, dr);
                TrackingSender.send(AdUrls.TRACK_URL + "type=H5Open" +
                        "&sid=" + response.sid);
            } //end of if
        } else {
            Logger2.info("IFLY_AD_SDK", "invalid click url: " + clkObj);
        } //end of if
    }

    private void startDownload() {
        DownloadManager2 dlMgr = DownloadManager2.getInstance(context.getApplicationContext());
        dlMgr.setListener(listener);
        // The listener and alert text are set before start is called for this ad's info.
        dlMgr.setAlertText(adParam.get("download_alert"));
        dlMgr.start(context, response.adInfo);
        Logger2.info("IFLY_AD_SDK", "startTempDownload");
    }

    @Override
    public AdParam getAdAdParam() {
        return adParam;
    }

    @Override
    public AdResponse getResponseData() {
        return response;
    }

    /**
     * Navigation runs on every call, before any tracking check. Returns true if click URLs were
     * sent now or earlier. It returns false with no monitor, no click_urls, no prior exposure, or
     * a send that throws. A click before exposure navigates, returns false and leaves clicked
     * unset, so a later click can still report.
     */
    @Override
    public boolean onClickAd() {
        tryDeepLink();
        if (clicked) {
            Logger2.info("IFLY_AD_SDK", "has click");
            return true;
        }
        if (response.adInfo.monitor == null) {
            Logger2.info("IFLY_AD_SDK", "monitor null");
            return false;
        } else {
            if (response.adInfo.monitor.has("click_urls")) {
                try {
                    if (exposed) {
                        // Passes 2 with the click URLs, where the impression send passes 1.
                        TrackingSender.sendAll(response.adInfo.monitor.optJSONArray("click_urls"), context, Integer.valueOf(2));
                        clicked = true;
                        return true;
                    }
                } catch (Throwable e) {
                    Logger2.error("IFLY_AD_SDK", "temp clk error : " + e.getMessage());
                }
            } else {
                Logger2.info("IFLY_AD_SDK", "monitor no click");
            }
        }
        return false;
    }

    @Override
    public boolean onExposureAd(final View view) {
        if (exposed) {
            Logger2.info("IFLY_AD_SDK", "has exposure");
            return true;
        }
        if (response.adInfo.monitor == null) {
            Logger2.info("IFLY_AD_SDK", "monitor null");
            return false;
        } else if (!response.adInfo.monitor.has("impress_urls")) {
            Logger2.info("IFLY_AD_SDK", "monitor no imp");
            return false;
        } else if (!adParam.get("lock_screen_ad") && AdUtils.isScreenLocked(context)) {
            Logger2.info("IFLY_AD_SDK", "exposure fail - L");
            return false;
        }

        boolean inBackground = AdUtils.isInBackground(context);
        // All four must hold; for example, a View.VISIBLE view whose parent is hidden fails
        // isShown, and the flags are logged.
        boolean isVisible = view.getVisibility()
                == View.VISIBLE;
        boolean isShow = view.isShown();
        boolean isInViewport = AdUtils.isInViewport(
                context,
                view
        );
        if (!inBackground && isVisible && isShow && isInViewport) {
            JSONArray monitorArray;
            try {
                //竞价处理
                monitorArray = TrackingSender.applyPrice(adParam.getString("auction_price"),
                        response.adInfo.monitor.optJSONArray("impress_urls"));
                if (monitorArray == null) {
                    Logger2.info("IFLY_AD_SDK", "impArray null");
                    return false;
                }
            } catch (Throwable e) {
                Logger2.error("IFLY_AD_SDK", "temp imp error : " + e.getMessage());
                return false;
            }
            // exposed is set before sendAll runs.
            exposed = true;
            TrackingSender.sendAll(monitorArray, context, Integer.valueOf(1));
        } else {
            Logger2.info("IFLY_AD_SDK", "exposure fail -: B:" + inBackground
                    + " V:" + isVisible + " S:" + isShow + " I:"
                    + isInViewport);
            return false;
        }
        return true;
    }


}

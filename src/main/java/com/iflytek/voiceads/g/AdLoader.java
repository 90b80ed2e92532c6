/*
 * Requests an ad for one ad unit and reports the result on the main thread through AdEventHandler.
 * addParam fills the AdParam that load sends through AdRequester. The response bytes are parsed
 * into a single AdResponse. A status of 70200 with ad info produces an AdInteraction for
 * onAdLoaded; any other outcome produces an AdError for onError.
 */
package com.iflytek.voiceads.g;

import android.app.Activity;
import android.content.Context;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.e.AdResponse;
import com.iflytek.voiceads.listener.AdListener;
import com.iflytek.voiceads.listener.RequestListener;
import com.iflytek.voiceads.param.AdParam;
import com.iflytek.voiceads.request.AdRequester;
import com.iflytek.voiceads.utils.Logger2;

/**
 * <pre>
 * 临时解决方案广告请求下载类，包括请求模块，广告对象（实现监测），广告点击，下载，回调事件分发
 * </pre>
 */
public class AdLoader {

    private Context context;

    private AdListener adListener;

    private AdParam adParam;

    private AdResponse response;

    /**
     * Built in the constructor with the same listener, so every result reaches the listener passed
     * in there.
     */
    private AdEventHandler handler;

    /**
     * Instantiates a new AdLoader.
     *
     * @param context  the context
     * @param posId    the ad unit id
     * @param listener the listener
     */
    public AdLoader(final Context context, String posId, AdListener listener) {
        this.context = context;
        adListener = listener;
        adParam = new AdParam(posId);
        // Created once per loader; each successful load parses into this same object, and the
        // AdInteraction receives it.
        response = new AdResponse(context.getApplicationContext());
        handler = new AdEventHandler();
        handler.setListener(adListener);
    }

    /**
     * Routes request outcomes into handler events: 0 for a usable ad, 1 for any error.
     */
    private RequestListener listener = new RequestListener() {

        @Override
        public void onError(final int errorCode) {
            try {
                handler.sendEvent(1,
                        new AdError(errorCode));
            } catch (Throwable e) {
                Logger2.error("IFLY_AD_SDK", "temp ad request onError "
                        + errorCode);
            }
        }

        @Override
        public void onSuccess(final byte[] bytes) {
            try {
                // If the context is a finishing Activity, the response is dropped before parsing
                // and error 71009 is reported.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        handler.sendEvent(1,
                                new AdError(71009));
                        Logger2.info("IFLY_AD_SDK", "activity is finishing");
                        return;
                    }
                }
                // The payload is decoded as UTF-8 before parsing.
                String json = new String(bytes, "utf-8");
                response.parse(json);
                // Success needs both status 70200 and parsed ad info; any other status is reported
                // as that status code.
                if (70200 == response.statusCode
                        && response.adInfo != null) {
                    AdInteraction data = new AdInteraction(context,
                            adParam, response, adListener);
                    handler.sendEvent(0,
                            data);
                } else {
                    handler.sendEvent(1,
                            new AdError(response.statusCode));
                }
            } catch (AdError adError) {
                handler.sendEvent(1,
                        adError);
            } catch (Throwable e) {
                handler.sendEvent(1,
                        new AdError(71003));
                Logger2.error("IFLY_AD_SDK", e.getMessage());
            }
        }
    };


    /**
     * add request parame.
     *
     * @param key   parameter key
     * @param value parameter value
     */
    public void addParam(final String key, final Object value) {
        adParam.put(key, value);
    }

    /**
     * load ad.
     *
     */
    public synchronized void load() {
        try {
            AdRequester.request(context.getApplicationContext(), adParam,
                    listener);
        } catch (AdError adError) {
            handler.sendEvent(1, adError);
            Logger2.info("IFLY_AD_SDK", adError.getErrorDescription());
        } catch (Exception e) {
            Logger2.error("IFLY_AD_SDK", e.getMessage());
        }
    }
}

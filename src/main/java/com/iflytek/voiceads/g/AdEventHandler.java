/*
 * Posts ad events to the main looper so that listener callbacks run on the main thread, whatever
 * thread sent them. Event 0 carries a TempDataRef to onAdLoaded, and event 1 carries an AdError to
 * onError; other codes are dropped. The listener is read when the message is handled, not when it
 * is sent.
 */
package com.iflytek.voiceads.g;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.TempDataRef;
import com.iflytek.voiceads.listener.AdListener;
import com.iflytek.voiceads.utils.Logger2;

/**
 * <pre>
 * 广告事件处理类
 * </pre>
 */
public class AdEventHandler extends Handler{

    private AdListener listener;

    /**
     * Instantiates a new AdEventHandler
     */
    public AdEventHandler(){
        // Binding to the main looper is what moves handleMessage onto the UI thread.
        super(Looper.getMainLooper());
    }

    /**
     * send ad event
     *
     * @param event  event type: 0 ad received, 1 error
     * @param object event data object
     */
    public void sendEvent(final int event, final Object object) {
        Message msg = obtainMessage(event, object);
        sendMessage(msg);
    }

    public void setListener(final AdListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void handleMessage(final Message msg) {
        // With no listener at dispatch time, the event is logged and discarded.
        if (listener == null) {
            Logger2.error("IFLY_AD_SDK", "temp listener is null");
            return;
        }
        switch (msg.what) {
            case 0:
                // msg.obj must be a TempDataRef for event 0 and an AdError for event 1, or the
                // cast throws ClassCastException.
                listener
                        .onAdLoaded((TempDataRef) msg.obj);
                break;
            case 1:
                listener.onError((AdError) msg.obj);
                break;
            default:
                break;
        }
    }

}

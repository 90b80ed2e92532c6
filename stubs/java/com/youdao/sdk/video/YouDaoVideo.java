// Plain stand-in for com.youdao.sdk.video.YouDaoVideo: loadAd answers the load listener's onFail
// (NativeErrorCode.NO_AD), posted to the main looper; no event listener call ever follows. The ad
// SDK is not in this build.
package com.youdao.sdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.natives.NativeErrorCode;
import com.youdao.sdk.natives.RequestParameters;

public class YouDaoVideo {
    private YouDaoVideoListener listener;
    private YouDaoVideoEventListener eventListener;

    public YouDaoVideo(String placementId, String userId, Context context, YouDaoVideoListener listener) {
        this.listener = listener;
    }

    public void setmYouDaoVideoEventListener(YouDaoVideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadAd(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read when the answer runs: after destroy() nothing is reported.
                YouDaoVideoListener current = listener;
                if (current != null) {
                    current.onFail(NativeErrorCode.NO_AD);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        eventListener = null;
    }

    public interface YouDaoVideoListener {
        void onFail(NativeErrorCode errorCode);

        void onSuccess(VideoAd videoAd);
    }

    public interface YouDaoVideoEventListener {
        void onReady(VideoAd videoAd);

        void onError(VideoAd videoAd, NativeErrorCode errorCode);

        void onPlayStart(VideoAd videoAd);

        void onPlayStop(VideoAd videoAd);

        void onPlayEnd(VideoAd videoAd, String extra);

        void onImpression(VideoAd videoAd);

        void onClick(VideoAd videoAd);

        void onClosed(VideoAd videoAd);
    }
}

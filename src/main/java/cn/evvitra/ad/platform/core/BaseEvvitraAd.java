package cn.evvitra.ad.platform.core;

import android.app.Activity;

import show.vion.cn.vlion_ad_inter.javabean.MulAdData;
import show.vion.cn.vlion_ad_inter.video.VideoViewListener;

/**
 * Base of the reward video adapters: one slot of one SDK, loaded by initEvvitraMulVideoView and
 * played by onShow once isReady.
 */
public abstract class BaseEvvitraAd {
    /**
     * Code reported with a play failure (reportError(adId)).
     */
    protected static final int PLAY_FAILED_CODE = -1;

    protected Activity activity;
    protected MulAdData.DataBean adData;
    protected String appId;
    protected String slotId;
    /**
     * Put before the slot id in the ids reported to videoListener.
     */
    protected String idPrefix = "";
    /**
     * Accepted image size; an adapter applies its own default while either is not positive.
     */
    protected int imageWidth;
    protected int imageHeight;
    protected VideoViewListener videoListener;

    public abstract void initEvvitraMulVideoView();

    public abstract void onShow();

    public abstract boolean isReady();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    /**
     * The video could not be loaded.
     */
    protected void reportError(String adId, int code, String message) {
        if (videoListener != null) {
            videoListener.onRequestFailed(adId, code, message);
        }
    }

    /**
     * The video could not be played.
     */
    protected void reportError(String adId) {
        if (videoListener != null) {
            videoListener.onVideoPlayFailed(adId, PLAY_FAILED_CODE, "播放失败");
        }
    }
}

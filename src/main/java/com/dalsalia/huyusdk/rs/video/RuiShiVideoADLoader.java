/*
 * Loads a rewarded video through the VideoManager singleton, with an optional timeout, and maps
 * its events onto the loader callback and video listener. loadVideoAD stores the request time,
 * initializes the SDK and sets orientation and scaling from the slot. For non-online slots it arms
 * a main-thread timeout. Timeout, load success and request failure race: the timeout sets
 * isTimeOut so the others return early, and each of the others cancels the timeout. On load, a
 * RuiShiVideoADImpl wrapping the manager becomes the ad passed to later play, click, finish and
 * reward events.
 */
package com.dalsalia.huyusdk.rs.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.evvitra.ad.moudle.video.VideoManager;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.rs.RuiShiManage;
import com.dalsalia.huyusdk.utils.SpUtils;

import show.vion.cn.vlion_ad_inter.video.VideoViewListener;

public class RuiShiVideoADLoader implements IVideoADLoader {

    private VideoManager videoManager;
    /**
     * Set only by the timeout runnable and never cleared, so it stays true if the same instance
     * loads again.
     */
    private boolean isTimeOut = false;
    /**
     * Posting to the main looper makes the timeout run on the UI thread whichever thread called
     * loadVideoAD.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long videoWaitTime;

    /**
     * Null until onLoadVideo; play, click, finish and reward callbacks pass whatever it holds at
     * that moment.
     */
    private RuiShiVideoADImpl ruiShiVideoAD;
    /**
     * Ensures onAdClose fires at most once across play failure and close; it is never reset.
     */
    private boolean isClosed = false;

    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());

        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();
        RuiShiManage.initRuiShi(activity,appId);
        int orientation = adSlot.getOrientation();
        videoManager = VideoManager.getInstance();
        // Orientation 2 selects video orientation 1 with scaling 4097; any other value selects 0
        // with 4100.
        if (orientation == 2) {
            videoManager.setVideoOrientation(1);
            videoManager.setAdScalingModel(4097);
        } else {
            videoManager.setVideoOrientation(0);
            videoManager.setAdScalingModel(4100);
        }
        final long startTime = System.currentTimeMillis();
        videoWaitTime = adSlot.getVideoWaitTime();
        long preloadVideoTimeout = adSlot.getPreloadVideoTimeout();
        // Marks the timeout and reports one fixed message to both listener and callback; late load
        // or failure callbacks then return early.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        // Online-video slots get no timeout. For example, with preloadVideoTimeout 5000 and
        // nothing heard within 5 s, the runnable fires.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, preloadVideoTimeout);
        }
        videoManager.getEvviTraVideoView(activity, codeId, new VideoViewListener() {
            @Override
            public void onLoadVideo(String statInfo) {
                if (isTimeOut) {
                    return;
                }
                // Cancels the pending timeout so it cannot report failure after a successful load.
                mHandler.removeCallbacks(runnable);
                // Only callbacks of the richer type get onADLoaded, and it is sent before
                // loadFinish.
                if (callback instanceof IVideoADLoaderCallback) {
                    ((IVideoADLoaderCallback) callback).onADLoaded();
                }
                mHandler.removeCallbacks(runnable);
                ruiShiVideoAD = new RuiShiVideoADImpl(videoManager);
                // True as the second argument, unlike the banner loader's false.
                callback.loadFinish(ruiShiVideoAD, true);
                SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", System.currentTimeMillis());
            }

            @Override
            public void onVideoPlayStart(String statInfo) {
                if (videoADListener != null) {
                    videoADListener.onAdShow(ruiShiVideoAD);
                }
            }

            @Override
            public void onVideoPlayFailed(String statInfo, int code, String msg) {
                LogUtil.e("rs 激励视频 onVideoPlayFailed " + statInfo + " " + code + " " + msg);
                // A play failure closes the ad for the listener, and the shared flag stops
                // onVideoClosed from closing it again.
                if (videoADListener != null && !isClosed) {
                    isClosed = true;
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onVideoClicked(String statInfo) {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(ruiShiVideoAD);
                }
            }

            @Override
            public void onVideoClosed(String statInfo) {
                if (videoADListener != null && !isClosed) {
                    isClosed = true;
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onVideoFinish(String statInfo) {
                if (videoADListener != null) {
                    videoADListener.onVideoComplete(ruiShiVideoAD);
                }
            }

            @Override
            public void onRewardVerify(String statInfo) {
                if (videoADListener != null) {
                    // The reward is always reported as verified, with amount 5 and name "ruishi".
                    // onAdClose is sent from onVideoClosed.
                    videoADListener.onRewardVerify(ruiShiVideoAD, true, 5, "ruishi");
                }
            }

            @Override
            public void onRequestFailed(String statInfo, int code, String msg) {
                // A failure after the timeout is ignored, so the listener does not get onNoAD
                // twice.
                if (isTimeOut) {
                    return;
                }
                
                LogUtil.e("rs 激励视频 onError " +statInfo+ " "+code+" " + msg);
                //你的请求真正失败的时候执行的逻辑
                mHandler.removeCallbacks(runnable);
                // The message joins statInfo, code and msg with single spaces, the same text the
                // callback receives.
                videoADListener.onNoAD(new ADError(statInfo + " " + code + " " + msg));
                callback.loadFailed(statInfo + " " + code + " " + msg);
            }
        });
    }





}

package com.dalsalia.huyusdk.youdao.video;

import android.app.Activity;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.youdao.sdk.video.YouDaoVideo;

import java.lang.reflect.Method;

/**
 * A rewarded video of YouDao's SDK (YouDaoVideo). Its events reach the waterfall through the
 * YouDaoVideoEventListener of YouDaoVideoADLoader. Showing calls the SDK's play method, looked up
 * at run time (play(Activity), then play()) so that the SDK's stand-in without it still builds.
 */
public class YouDaoVideoADImpl extends BaseAD implements IVideoAD {

    private final YouDaoVideo youDaoVideo;
    /**
     * Whether the SDK had reported its video ready (onSuccess) when this ad was made.
     */
    private final boolean isLoaded;

    public YouDaoVideoADImpl(YouDaoVideo youDaoVideo, boolean isLoaded) {
        this.youDaoVideo = youDaoVideo;
        this.isLoaded = isLoaded;
    }

    @Override
    public void showVideoAD(Activity activity) {
        if (youDaoVideo == null) {
            return;
        }
        try {
            Method play;
            try {
                play = youDaoVideo.getClass().getMethod("play", Activity.class);
                play.invoke(youDaoVideo, activity);
            } catch (NoSuchMethodException e) {
                play = youDaoVideo.getClass().getMethod("play");
                play.invoke(youDaoVideo);
            }
        } catch (Exception e) {
            LogUtil.e("有道激励视频展示失败 loaded=" + isLoaded + " " + e);
        }
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD listener) {
        // YouDaoVideoADLoader forwards the SDK's events to the listener it was given.
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (youDaoVideo != null) {
            youDaoVideo.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

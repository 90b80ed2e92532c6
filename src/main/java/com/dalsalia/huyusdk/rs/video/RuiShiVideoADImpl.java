package com.dalsalia.huyusdk.rs.video;

import android.app.Activity;

import cn.evvitra.ad.moudle.video.VideoManager;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

/**
 * A RuiShi rewarded video. The network plays it itself once loaded and reports through the
 * loader's VideoViewListener, so there is nothing left to start here; the events reach the
 * waterfall through RuiShiVideoADLoader.
 */
public class RuiShiVideoADImpl extends BaseAD implements IVideoAD {

    private final VideoManager videoManager;

    public RuiShiVideoADImpl(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public void showVideoAD(Activity activity) {
        LogUtil.d(this, "睿仕激励视频由SDK自行播放 " + videoManager);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD listener) {
        // RuiShiVideoADLoader forwards the network's events to the listener it was given.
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
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

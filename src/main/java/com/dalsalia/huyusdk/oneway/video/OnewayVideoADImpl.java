package com.dalsalia.huyusdk.oneway.video;

import android.app.Activity;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

import java.lang.reflect.Method;

import mobi.oneway.export.Ad.OWRewardedAd;

/**
 * A rewarded video of the Oneway SDK (OWRewardedAd). Its events reach the waterfall through the
 * OWRewardedAdListener of OnewayVideoADLoader. Showing calls the SDK's show(Activity), looked up
 * at run time so that the SDK's stand-in without it still builds.
 */
public class OnewayVideoADImpl extends BaseAD implements IVideoAD {

    private final OWRewardedAd owRewardedAd;

    public OnewayVideoADImpl(OWRewardedAd owRewardedAd) {
        this.owRewardedAd = owRewardedAd;
    }

    @Override
    public void showVideoAD(Activity activity) {
        if (owRewardedAd == null) {
            return;
        }
        try {
            Method show = owRewardedAd.getClass().getMethod("show", Activity.class);
            show.invoke(owRewardedAd, activity);
        } catch (Exception e) {
            LogUtil.e("Oneway 激励视频展示失败 " + e);
        }
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD listener) {
        // OnewayVideoADLoader forwards the SDK's events to the listener it was given.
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

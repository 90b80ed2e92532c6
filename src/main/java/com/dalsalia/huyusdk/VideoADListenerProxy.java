/*
 * Sits between the SDK's internal video events and the app's IVideoADListener. It forwards each
 * event while recording stats and daily show and click counters for the mid. Loaded, cached and
 * no-ad events also remove the mid from VideoAD.loadingHashMap, so VideoAD.isLoading turns false
 * as soon as a load settles. Clicks are deduplicated through isClicked, which onAdClose resets for
 * the next show.
 */
package com.dalsalia.huyusdk;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;

public class VideoADListenerProxy implements IVideoADListenerWithAD {
    private IVideoADListener videoADListener;

    private String mid;
    /**
     * Guards against repeated click callbacks during one show.
     */
    private boolean isClicked = false;

    public VideoADListenerProxy(IVideoADListener videoADListener, String mid) {
        this.videoADListener = videoADListener;
        this.mid = mid;
    }

    @Override
    public void onADLoaded(IVideoAD videoAD) {
        videoADListener.onADLoaded(videoAD);
        VideoAD.loadingHashMap.remove(mid);
    }

    @Override
    public void onAdShow(IAD iad) {
        StatController.uploadShowStat(iad);
        videoADListener.onAdShow();
        DayPreferenceHelper.setShowCount(mid);
        DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
    }

    @Override
    public void onAdVideoBarClick(IAD iad) {
        if (!isClicked) {
            isClicked = true;
            StatController.uploadClickStat(iad);
            videoADListener.onAdVideoBarClick();
            DayPreferenceHelper.setClickCount(mid);
            // The clicked ad is also recorded in the install receiver's map, keyed by the current
            // millisecond time.
            MyInstallReceiver.clickTreeMap.put(System.currentTimeMillis(), iad);
        }
    }

    @Override
    public void onAdClose() {
        // Reset first so that a click during the next show is counted again.
        isClicked = false;
        videoADListener.onAdClose();
        AllADCache.getInstance().clearGCVideos();
    }

    @Override
    public void onVideoComplete(IAD iad) {
        StatController.uploadPlayEnd(iad);
        videoADListener.onVideoComplete();
    }

    @Override
    public void onRewardVerify(IAD iad, boolean rewardVerify, int rewardAmount, String rewardName) {
        StatController.uploadRewarded(iad);
        // From the chain, rewardAmount is the number of seconds watched, not the source's own
        // value.
        videoADListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
    }

    @Override
    public void onNoAD(ADError adError) {
        videoADListener.onNoAD(adError);
        VideoAD.loadingHashMap.remove(mid);
    }

    @Override
    public void onADCached() {
        videoADListener.onADCached();
        VideoAD.loadingHashMap.remove(mid);
    }
}

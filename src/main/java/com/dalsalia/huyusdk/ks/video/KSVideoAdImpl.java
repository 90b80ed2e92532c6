/*
 * Wraps one loaded KsRewardVideoAd as an IVideoAD. It shows the ad only when the SDK reports it
 * enabled and relays the SDK's interaction events to an IVideoADListenerWithAD. setVideoADListener
 * must be called before showing for any events to arrive; KSVideoADLoader calls it right after
 * construction. The lifecycle and download-bar hooks do nothing.
 */
package com.dalsalia.huyusdk.ks.video;

import android.app.Activity;

import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.ks.KSUtils;

import java.util.Map;

public class KSVideoAdImpl extends BaseAD implements IVideoAD {
    private KsRewardVideoAd mKsRewardVideoAd;

    private Activity mActivity;

    /**
     * mActivity is kept only to build the extra fields when playback starts. Showing uses the
     * activity passed to showVideoAD.
     */
    public KSVideoAdImpl(KsRewardVideoAd mKsRewardVideoAd, Activity mActivity) {
        this.mKsRewardVideoAd = mKsRewardVideoAd;
        this.mActivity = mActivity;
    }

    @Override
    public void showVideoAD(Activity activity) {
        // If the ad is null or no longer enabled, nothing is shown and no callback fires.
        if (mKsRewardVideoAd != null) {
            boolean isadenble = mKsRewardVideoAd.isAdEnable();
            if (isadenble) {
                mKsRewardVideoAd.showRewardVideoAd(activity, null);
            }
        }
    }

    @Override
    public void setVideoADListener(final IVideoADListenerWithAD videoADListener) {
        // The listener may be null. Every forwarded event checks it, so a null listener just turns
        // the events into no-ops.
        mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(KSVideoAdImpl.this);
                }
            }

            @Override
            public void onPageDismiss() {
                if (videoADListener != null) {
                    videoADListener.onAdClose();
                }
            }

            // Playback errors are not passed on, so the listener gets neither onAdClose nor an
            // error event for them.
            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {
                if (videoADListener != null) {
                    videoADListener.onVideoComplete(KSVideoAdImpl.this);
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (videoADListener != null) {

                    // The extra map is filled with title, desc, image_url and download_url before
                    // onAdShow, so the listener can read them there. If getExtra returns null,
                    // onAdShow still fires without these fields.
                    Map<String, Object> stringObjectMap = KSVideoAdImpl.this.getExtra();
                    if (stringObjectMap != null) {
                        stringObjectMap.put("title", KSUtils.getTitle(mActivity, mKsRewardVideoAd));
                        stringObjectMap.put("desc", KSUtils.getDesc(mActivity, mKsRewardVideoAd));
                        stringObjectMap.put("image_url", KSUtils.getImageUrl(mActivity, mKsRewardVideoAd));
                        stringObjectMap.put("download_url", KSUtils.getDownLoadUrl(mActivity, mKsRewardVideoAd));
                        KSVideoAdImpl.this.setExtra(stringObjectMap);
                    }
                    videoADListener.onAdShow(KSVideoAdImpl.this);
                }

            }

            @Override
            public void onRewardVerify() {
                if (videoADListener != null) {
                    // Every reward callback is reported as verified, with the fixed amount 4 and
                    // the name "ks reward".
                    videoADListener.onRewardVerify(KSVideoAdImpl.this, true, 4, "ks reward");
                }
            }
        });
    }

    /**
     * The back press is never consumed, so the host activity handles it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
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
    public void setShowDownLoadBar(boolean show) {

    }
}

/*
 * Sits between an interstitial ad and the caller's InterstitialListener, forwarding each event and
 * recording stats and daily counters for the mid. The showed flag limits show stats and the show
 * count to the first onADPresent. The putted flag limits the install-receiver entry to the first
 * click, while click stats and counts are recorded on every click. onADDismissed also clears
 * InterstitialAD.mShowingAD.
 */
package com.dalsalia.huyusdk;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;

/**
 * 插屏广告展示、点击等统计
 */
class InterstitialADListenerProxy implements InterstitialListenerWithAD {

    private InterstitialListener interstitialListener;
    private boolean showed = false;
    private String mid;
    boolean putted = false;

    public InterstitialADListenerProxy(InterstitialListener interstitialListener, String mid) {
        this.interstitialListener = interstitialListener;
        this.mid = mid;
    }

    @Override
    public void onADDismissed() {
        interstitialListener.onADDismissed();
        // Cleared after the caller is told, so a later closeInterstitialAD call finds no ad to
        // destroy.
        InterstitialAD.mShowingAD=null;
    }

    @Override
    public void onNoAD(ADError error) {
        interstitialListener.onNoAD(error);
    }

    @Override
    public void onADPresent(IAD iad) {
        if (!showed) {
            showed = true;
            // sid 为 74 的广告已在加载完成时上报
            if (74 != Integer.parseInt(String.valueOf(iad.getExtra().get("sk")))) {
                StatController.uploadThirdADStat8(iad.getExtra(), "1", "success", "100");
            }
            StatController.uploadShowStat(iad);
            interstitialListener.onADPresent();
            DayPreferenceHelper.setShowCount(mid);
            DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
        }
    }

    @Override
    public void onADClicked(IAD iad) {
        StatController.uploadClickStat(iad);
        interstitialListener.onADClicked();
        DayPreferenceHelper.setClickCount(mid);
        if (!putted) {
            MyInstallReceiver.clickTreeMap.put(System.currentTimeMillis(), iad);
            putted = true;
        }

    }

    @Override
    public void onVideoComplete(IAD iad) {
        StatController.uploadPlayEnd(iad);
    }


}

/*
 * Runnable that shows the highest-priority cached ad for a slot through its loader. The activity,
 * container and listener are held by SoftReference, so any of them may be null when run executes,
 * and a null listener is simply not notified. If the cache has no priority entry for the mid, or
 * anything throws, it calls setShowing(true) on the loader and reports onNoAD. Otherwise the
 * priority's requestKey goes to the loader's showAd.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.utils.CloudController;

import java.lang.ref.SoftReference;

class ShowADRunnable implements Runnable {
    private SoftReference<Activity> activity;
    private SoftReference<ViewGroup> container;
    private ADSlot adSlot;
    private SoftReference<IADListener> listener;

    private BaseADLoader adLoader;

    ShowADRunnable(ADSlot adSlot, Activity activity, ViewGroup container, IADListener adListener, BaseADLoader adLoader) {
        this.adSlot = adSlot;
        this.activity = new SoftReference<>(activity);
        this.container = new SoftReference<>(container);
        LogUtil.e("激励视频 设置listener " + adListener);
        this.listener = new SoftReference<IADListener>(adListener);
        this.adLoader = adLoader;
    }

    @Override
    public void run() {
        try {

            String mid = adSlot.getmId();
            IADListener SearchListener = listener.get();
            LogUtil.e("激励视频  exception" +  SearchListener);
            // The wait time is configured in seconds and turned into milliseconds, so 3 becomes
            // 3000. Here it is only logged.
            long waitTime = CloudController.getCloudController().getWaitTime(mid) * 1000L;
            AllADCache.Priority priority = AllADCache.getInstance().getMaxPriorityObj(adSlot.getmId());
            if (priority == null) {
                adLoader.setShowing(true);
                if (SearchListener != null) {
                    SearchListener.onNoAD(new ADError("no priority"));
                }
                return;
            }
            if (LogUtil.isLogOn()) {
                LogUtil.d(this, "show " + adLoader.getClass().getName() + " AD after waittime " + waitTime);
            }

                LogUtil.e("加载到了广告 show444444");
                // activity.get() and container.get() may already be null, and showAd receives them
                // as they are.
                adLoader.showAd(priority.requestKey, adSlot, activity.get(), container.get(), SearchListener);

        } catch (Exception e) {
            // Exceptions are logged, and a still-reachable listener is told there is no ad.
            if (LogUtil.isLogOn()) {
                String err = e.getMessage();
                LogUtil.e("激励视频  exception" + err);
                LogUtil.e("加载开屏广告失败" + err);
            }
            adLoader.setShowing(true);
            IADListener failListener = listener.get();
            if (failListener != null) {
                failListener.onNoAD(new ADError("show exception " + e.getMessage()));
            }
        }
    }
}

package com.dalsalia.huyusdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ADGroup;
import com.dalsalia.huyusdk.bean.SdkSource;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads a banner slot: its sources are tried in order, and the first banner that loads is put
 * into the container. A source that answers no ad, or whose banner fails before it is shown,
 * passes on to the next; the listener hears onNoAD once none is left.
 */
public class BannerAD extends BaseADLoader {

    public static final String API_BANNER_LOADER = "com.dalsalia.huyusdk.newApi.NewApiBannerADLoader";

    public void loadBannerAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final BannerListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadAD(activity, container, adSlot, new BannerListenerProxy(listener, adSlot.getmId()));
                } catch (Throwable e) {
                    onNoAD(listener, new ADError("报错了 " + e.getMessage()));
                }
            }
        });
    }

    @Override
    protected boolean shouldPostDelayRunnable() {
        // Each source has its own deadline (Attempt).
        return false;
    }

    @Override
    protected void loadRealThirdAd(Activity activity, ViewGroup container, ADSlot adSlot, IADListener listener) {
        String mid = adSlot.getmId();
        if (!shouldLoadThirdAD(listener, mid, CloudController.getCloudController())) {
            return;
        }
        int midNumber = midNumber(mid);
        if (midNumber >= 0) {
            StatController.uploadRequestRealStat(midNumber, "0", "0");
        }
        ADGroup group = readFirstGroup(mid);
        List<SdkSource> sources = new ArrayList<>();
        if (group != null) {
            for (SdkSource source : group.sdkSourceList) {
                if (source != null && ("api".equals(source.sc_type) || ThirdADSdk.isSdkValid(source))) {
                    sources.add(source);
                }
            }
        }
        if (sources.isEmpty()) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(listener, new ADError("没有找到有效的广告配置"));
            return;
        }
        new Chain(activity, container, adSlot, group, sources, (BannerListenerWithAD) listener).next(null);
    }

    @Override
    void showAd(String requestKey, ADSlot adSlot, Activity activity, ViewGroup container, IADListener listener) {
        IAD iad = AllADCache.getInstance().removeAD(requestKey);
        if (iad instanceof IBannerAD) {
            IBannerAD bannerAD = (IBannerAD) iad;
            bannerAD.setBannerListener((BannerListenerWithAD) listener);
            bannerAD.show(container);
        } else {
            onNoAD(listener, new ADError("没有广告数据"));
        }
    }

    @Override
    protected void loadThirdADInternal(String adClazz, Activity activity, ViewGroup container, ADSlot adSlot,
                                       IADLoaderCallback callback, IADListener listener) throws Exception {
        IBannerADLoader loader = (IBannerADLoader) Class.forName(adClazz).newInstance();
        loader.loadBannerAD(activity, container, adSlot, callback);
    }

    /**
     * The waterfall of one load. Each source is removed as it is tried.
     */
    private class Chain {
        private final Activity activity;
        private final ViewGroup container;
        private final ADSlot adSlot;
        private final ADGroup group;
        private final List<SdkSource> sources;
        private final BannerListenerWithAD listener;

        Chain(Activity activity, ViewGroup container, ADSlot adSlot, ADGroup group, List<SdkSource> sources,
              BannerListenerWithAD listener) {
            this.activity = activity;
            this.container = container;
            this.adSlot = adSlot;
            this.group = group;
            this.sources = sources;
            this.listener = listener;
        }

        /**
         * Tries the next source; with none left, reports lastError.
         */
        void next(ADError lastError) {
            if (sources.isEmpty()) {
                listener.onNoAD(lastError == null ? new ADError("没有广告") : lastError);
                return;
            }
            SdkSource source = sources.remove(0);
            String[] keys = splitKey(source.key);
            if (isSilent(keys[0], keys[1])) {
                next(new ADError("广告位静默中"));
                return;
            }
            CloudController cloudController = CloudController.getCloudController();
            ADSlot slot = adSlot.getBuilder()
                    .setAppId(keys[0])
                    .setCodeId(keys[1])
                    .setThirdAppKey(keys[2])
                    .setSid(source.sid)
                    .setTimeout(cloudController.getSidTimeout(source.sid + ""))
                    .setPreloadVideoTimeout(cloudController.getSidPreloadTimeout(source.sid + ""))
                    .build();
            HashMap<String, Object> extras = sourceExtras(adSlot.getmId(), group, source);
            long lastRequestTime = SpUtils.getLong(activity, slot.getCodeId() + slot.getSid() + ":lastRequestTime", 0);
            if (System.currentTimeMillis() - lastRequestTime < cloudController.getSidIntervalTime(source.sid + "")) {
                StatController.uploadThirdADStat12(extras, "0", "sid请求过频", "0");
                next(new ADError("sid请求过频"));
                return;
            }
            StatController.uploadThirdADStat12(extras, "1", "", "0");
            String adClazz = "api".equals(source.sc_type) ? API_BANNER_LOADER : ThirdADSdk.SID_MAP.get(source.sid);
            Attempt attempt = new Attempt(this, extras, slot);
            try {
                if (TextUtils.isEmpty(adClazz)) {
                    throw new ClassNotFoundException("sid " + source.sid);
                }
                mHandler.postDelayed(attempt.deadline, slot.getTimeout() + slot.getPreloadVideoTimeout());
                loadThirdADInternal(adClazz, activity, container, slot, attempt, attempt.adListener);
            } catch (Throwable e) {
                attempt.fail("反射查找BannerLoader 失败 " + e.getMessage());
            }
        }
    }

    /**
     * One source's try. Its first outcome counts: a load shows the banner, a failure (a no ad, a
     * banner that fails before it is shown, or the deadline) moves the chain on.
     */
    private class Attempt implements IADLoaderCallback {
        private final Chain chain;
        private final HashMap<String, Object> extras;
        private final ADSlot slot;
        private final long loadTime = System.currentTimeMillis();
        private boolean loaded;
        private boolean failed;
        private boolean presented;

        final Runnable deadline = new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    fail("超时");
                }
            }
        };

        final BannerListenerWithAD adListener = new BannerListenerWithAD() {
            @Override
            public void onADPresent(IAD iad) {
                if (failed) {
                    return;
                }
                presented = true;
                chain.listener.onADPresent(iad);
            }

            @Override
            public void onADClicked(IAD iad) {
                chain.listener.onADClicked(iad);
            }

            @Override
            public void onADDismissed() {
                chain.listener.onADDismissed();
            }

            @Override
            public void onNoAD(ADError error) {
                fail(error == null ? "" : error.getMessage());
            }
        };

        Attempt(Chain chain, HashMap<String, Object> extras, ADSlot slot) {
            this.chain = chain;
            this.extras = extras;
            this.slot = slot;
        }

        @Override
        public void loadFinish(IAD iad, boolean isPreload) {
            if (loaded || failed) {
                return;
            }
            loaded = true;
            mHandler.removeCallbacks(deadline);
            iad.setExtra(extras);
            iad.setFetchTime(System.currentTimeMillis());
            iad.setExpireTime(CloudController.getCloudController().getExpireTime(slot.getSid() + ""));
            StatController.uploadThirdADStat8(extras, "1", "", String.valueOf(System.currentTimeMillis() - loadTime));
            StatController.uploadThirdADStat(extras, "1", "", String.valueOf(System.currentTimeMillis() - loadTime));
            if (!(iad instanceof IBannerAD)) {
                fail("不是banner广告");
                return;
            }
            // A banner is always shown at once; the loaders' preload flag has no meaning here.
            IBannerAD bannerAD = (IBannerAD) iad;
            bannerAD.setBannerListener(adListener);
            bannerAD.show(chain.container);
        }

        @Override
        public void loadFailed(String message) {
            fail(message);
        }

        void fail(String message) {
            if (failed || presented) {
                return;
            }
            failed = true;
            mHandler.removeCallbacks(deadline);
            StatController.uploadThirdADStat(extras, "0", message, String.valueOf(System.currentTimeMillis() - loadTime));
            chain.next(new ADError(message));
        }
    }

    /**
     * Counts and uploads the shows and clicks of the slot, then tells the caller.
     */
    static class BannerListenerProxy implements BannerListenerWithAD {
        private final BannerListener listener;
        private final String mid;
        private boolean showed;
        private boolean clicked;

        BannerListenerProxy(BannerListener listener, String mid) {
            this.listener = listener;
            this.mid = mid;
        }

        @Override
        public void onADPresent(IAD iad) {
            if (showed) {
                return;
            }
            showed = true;
            StatController.uploadShowStat(iad);
            DayPreferenceHelper.setShowCount(mid);
            DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
            if (listener != null) {
                listener.onADPresent();
            }
        }

        @Override
        public void onADClicked(IAD iad) {
            StatController.uploadClickStat(iad);
            DayPreferenceHelper.setClickCount(mid);
            if (!clicked) {
                clicked = true;
                MyInstallReceiver.clickTreeMap.put(System.currentTimeMillis(), iad);
            }
            if (listener != null) {
                listener.onADClicked();
            }
        }

        @Override
        public void onADDismissed() {
            if (listener != null) {
                listener.onADDismissed();
            }
        }

        @Override
        public void onNoAD(ADError error) {
            if (listener != null) {
                listener.onNoAD(error);
            }
        }
    }
}

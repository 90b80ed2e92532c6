package com.dalsalia.huyusdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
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
 * Loads a news feed slot: its sources are tried in order until one gives an ad, which the
 * listener receives through onFeedADLoaded and then draws. A preload slot also keeps the ad for
 * the mid; a later load of a non-preload slot takes such a kept ad first.
 */
public class NewsFeedAD extends BaseADLoader {

    public static final String API_NEWS_FEED_LOADER = "com.dalsalia.huyusdk.newApi.NewApiNewsFeedADLoader";

    public static boolean hasNewsFeedAD(String mid) {
        return AllADCache.getInstance().hasNewsFeedAD(mid);
    }

    public void loadNewsFeedAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final NewsFeedADListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String mid = adSlot.getmId();
                    NewsFeedListenerProxy proxy = new NewsFeedListenerProxy(listener, mid);
                    if (!adSlot.isPreload()) {
                        INewsFeedAD cached = AllADCache.getInstance().getNewsFeedAD(mid);
                        if (cached != null) {
                            cached.setNewsFeedListener(proxy);
                            proxy.onFeedADLoaded(cached);
                            return;
                        }
                    }
                    loadAD(activity, container, adSlot, proxy);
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
        new Chain(activity, container, adSlot, group, sources, (NewsFeedListenerWithAD) listener).next(null);
    }

    @Override
    void showAd(String requestKey, ADSlot adSlot, Activity activity, ViewGroup container, IADListener listener) {
        // A feed ad is drawn by the caller once onFeedADLoaded has handed it over.
    }

    @Override
    protected void loadThirdADInternal(String adClazz, Activity activity, ViewGroup container, ADSlot adSlot,
                                       IADLoaderCallback callback, IADListener listener) throws Exception {
        INewsFeedADLoader loader = (INewsFeedADLoader) Class.forName(adClazz).newInstance();
        loader.loadNewsFeedAD(activity, container, adSlot, callback, (NewsFeedListenerWithAD) listener);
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
        private final NewsFeedListenerWithAD listener;

        Chain(Activity activity, ViewGroup container, ADSlot adSlot, ADGroup group, List<SdkSource> sources,
              NewsFeedListenerWithAD listener) {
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
                    .setPreloadVideoTimeout(cloudController.getNewsSidPreloadTimeout(source.sid + ""))
                    .build();
            HashMap<String, Object> extras = sourceExtras(adSlot.getmId(), group, source);
            long lastRequestTime = SpUtils.getLong(activity, slot.getCodeId() + slot.getSid() + ":lastRequestTime", 0);
            if (System.currentTimeMillis() - lastRequestTime < cloudController.getSidIntervalTime(source.sid + "")) {
                StatController.uploadThirdADStat12(extras, "0", "sid请求过频", "0");
                next(new ADError("sid请求过频"));
                return;
            }
            StatController.uploadThirdADStat12(extras, "1", "", "0");
            String adClazz = "api".equals(source.sc_type) ? API_NEWS_FEED_LOADER : ThirdADSdk.SID_MAP.get(source.sid);
            Attempt attempt = new Attempt(this, extras, slot);
            try {
                if (TextUtils.isEmpty(adClazz)) {
                    throw new ClassNotFoundException("sid " + source.sid);
                }
                // The loaders keep their own deadline of getPreloadVideoTimeout; this one also
                // covers a loader that never answers.
                mHandler.postDelayed(attempt.deadline, slot.getPreloadVideoTimeout() + slot.getTimeout());
                loadThirdADInternal(adClazz, activity, container, slot, attempt, attempt.adListener);
            } catch (Throwable e) {
                attempt.fail("反射查找NewsFeedLoader 失败 " + e.getMessage());
            }
        }
    }

    /**
     * One source's try. The loaders report through both the callback and the listener; the first
     * outcome counts and the other is ignored.
     */
    private class Attempt implements INewsFeedADLoaderCallback {
        private final Chain chain;
        private final HashMap<String, Object> extras;
        private final ADSlot slot;
        private final long loadTime = System.currentTimeMillis();
        private boolean loaded;
        private boolean failed;

        final Runnable deadline = new Runnable() {
            @Override
            public void run() {
                fail("超时");
            }
        };

        final NewsFeedListenerWithAD adListener = new NewsFeedListenerWithAD() {
            @Override
            public void onNoAD(ADError error) {
                fail(error == null ? "" : error.getMessage());
            }

            @Override
            public void onFeedADLoaded(INewsFeedAD ad) {
                loaded(ad);
            }

            @Override
            public void onADCreativeClick(View view, INewsFeedAD ad) {
                chain.listener.onADCreativeClick(view, ad);
            }

            @Override
            public void onADShow(INewsFeedAD ad) {
                chain.listener.onADShow(ad);
            }
        };

        Attempt(Chain chain, HashMap<String, Object> extras, ADSlot slot) {
            this.chain = chain;
            this.extras = extras;
            this.slot = slot;
        }

        @Override
        public void onADLoaded() {
            StatController.uploadThirdADStat8(extras, "1", "", String.valueOf(System.currentTimeMillis() - loadTime));
        }

        @Override
        public void loadFinish(IAD iad, boolean isPreload) {
            if (iad instanceof INewsFeedAD) {
                loaded((INewsFeedAD) iad);
            } else {
                fail("不是信息流广告");
            }
        }

        @Override
        public void loadFailed(String message) {
            fail(message);
        }

        void loaded(INewsFeedAD ad) {
            if (loaded || failed || ad == null) {
                return;
            }
            loaded = true;
            mHandler.removeCallbacks(deadline);
            ad.setExtra(extras);
            ad.setFetchTime(System.currentTimeMillis());
            ad.setExpireTime(CloudController.getCloudController().getNewsExpireTime(slot.getSid() + ""));
            ad.setNewsFeedListener(chain.listener);
            StatController.uploadThirdADStat(extras, "1", "", String.valueOf(System.currentTimeMillis() - loadTime));
            if (chain.adSlot.isPreload()) {
                AllADCache.getInstance().putNewsFeedAD(chain.adSlot.getmId(), ad);
            }
            chain.listener.onFeedADLoaded(ad);
        }

        void fail(String message) {
            if (loaded || failed) {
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
    static class NewsFeedListenerProxy implements NewsFeedListenerWithAD {
        private final NewsFeedADListener listener;
        private final String mid;
        private boolean showed;
        private boolean clicked;

        NewsFeedListenerProxy(NewsFeedADListener listener, String mid) {
            this.listener = listener;
            this.mid = mid;
        }

        @Override
        public void onNoAD(ADError error) {
            if (listener != null) {
                listener.onNoAD(error);
            }
        }

        @Override
        public void onFeedADLoaded(INewsFeedAD ad) {
            if (listener != null) {
                listener.onFeedADLoaded(ad);
            }
        }

        @Override
        public void onADCreativeClick(View view, INewsFeedAD ad) {
            StatController.uploadClickStat(ad);
            DayPreferenceHelper.setClickCount(mid);
            if (!clicked) {
                clicked = true;
                MyInstallReceiver.clickTreeMap.put(System.currentTimeMillis(), ad);
            }
            if (listener != null) {
                listener.onADCreativeClick(view);
            }
        }

        @Override
        public void onADShow(INewsFeedAD ad) {
            if (!showed) {
                showed = true;
                StatController.uploadShowStat(ad);
                DayPreferenceHelper.setShowCount(mid);
                DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
            }
            if (listener != null) {
                listener.onADShow();
            }
        }
    }
}

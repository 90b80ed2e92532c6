package com.dalsalia.huyusdk;

import android.app.Activity;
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
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.CloudController;

import java.util.HashMap;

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
        new Waterfall<NewsFeedListenerWithAD>(activity, container, adSlot, (NewsFeedListenerWithAD) listener,
                API_NEWS_FEED_LOADER, "NewsFeedLoader") {
            @Override
            long preloadTimeout(CloudController cloudController, String sid) {
                return cloudController.getNewsSidPreloadTimeout(sid);
            }

            @Override
            Attempt<NewsFeedListenerWithAD> newAttempt(HashMap<String, Object> extras, ADSlot slot) {
                return new FeedAttempt(this, extras, slot);
            }
        }.start();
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
     * One source's try. The loaders report through both the callback and the listener; the first
     * outcome counts and the other is ignored.
     */
    private class FeedAttempt extends Attempt<NewsFeedListenerWithAD> implements INewsFeedADLoaderCallback {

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

        FeedAttempt(Waterfall<NewsFeedListenerWithAD> chain, HashMap<String, Object> extras, ADSlot slot) {
            super(chain, extras, slot);
        }

        @Override
        NewsFeedListenerWithAD adListener() {
            return adListener;
        }

        @Override
        public void onADLoaded() {
            StatController.uploadThirdADStat8(extras, "1", "", elapsed());
        }

        @Override
        public void loadFinish(IAD iad, boolean isPreload) {
            if (iad instanceof INewsFeedAD) {
                loaded((INewsFeedAD) iad);
            } else {
                fail("不是信息流广告");
            }
        }

        void loaded(INewsFeedAD ad) {
            if (loaded || failed || ad == null) {
                return;
            }
            take(ad, CloudController.getCloudController().getNewsExpireTime(slot.getSid() + ""));
            ad.setNewsFeedListener(chain.listener);
            StatController.uploadThirdADStat(extras, "1", "", elapsed());
            if (chain.adSlot.isPreload()) {
                AllADCache.getInstance().putNewsFeedAD(chain.adSlot.getmId(), ad);
            }
            chain.listener.onFeedADLoaded(ad);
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

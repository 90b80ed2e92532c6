package com.dalsalia.huyusdk;

import android.app.Activity;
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
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.CloudController;

import java.util.HashMap;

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
        new Waterfall<BannerListenerWithAD>(activity, container, adSlot, (BannerListenerWithAD) listener,
                API_BANNER_LOADER, "BannerLoader") {
            @Override
            long preloadTimeout(CloudController cloudController, String sid) {
                return cloudController.getSidPreloadTimeout(sid);
            }

            @Override
            Attempt<BannerListenerWithAD> newAttempt(HashMap<String, Object> extras, ADSlot slot) {
                return new BannerAttempt(this, extras, slot);
            }
        }.start();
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
     * One source's try. Its first outcome counts: a load shows the banner, a failure (a no ad, a
     * banner that fails before it is shown, or the deadline) moves the waterfall on.
     */
    private class BannerAttempt extends Attempt<BannerListenerWithAD> {
        private boolean presented;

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

        BannerAttempt(Waterfall<BannerListenerWithAD> chain, HashMap<String, Object> extras, ADSlot slot) {
            super(chain, extras, slot);
        }

        @Override
        BannerListenerWithAD adListener() {
            return adListener;
        }

        @Override
        boolean settled() {
            // A banner that fails after it loaded, before it is shown, still moves the waterfall on.
            return presented;
        }

        @Override
        public void loadFinish(IAD iad, boolean isPreload) {
            if (loaded || failed) {
                return;
            }
            take(iad, CloudController.getCloudController().getExpireTime(slot.getSid() + ""));
            StatController.uploadThirdADStat8(extras, "1", "", elapsed());
            StatController.uploadThirdADStat(extras, "1", "", elapsed());
            if (!(iad instanceof IBannerAD)) {
                fail("不是banner广告");
                return;
            }
            // A banner is always shown at once; the loaders' preload flag has no meaning here.
            IBannerAD bannerAD = (IBannerAD) iad;
            bannerAD.setBannerListener(adListener);
            bannerAD.show(chain.container);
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

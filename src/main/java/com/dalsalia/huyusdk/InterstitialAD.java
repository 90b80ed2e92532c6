/*
 * Loads and shows interstitial ads by trying a configured list of ad sources one after another
 * until one delivers. loadInterstitialAD wraps the caller's listener in a stats proxy and passes
 * it to the base loader. loadRealThirdAd reads the stored JSON config for the mid, keeps the first
 * group, drops invalid sources and starts a ChainInterstitialADListenerWithAD. That chain tries
 * sources from the front and moves to the next one through its own onNoAD after each failure,
 * silence skip or throttle. A loaded ad is either cached under the mid for a later
 * showInterstitialAD call, or cached under its source key and shown at once through showAd, and
 * mShowingAD keeps the ad last shown so closeInterstitialAD can destroy it.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialADLoader;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ADGroup;
import com.dalsalia.huyusdk.bean.SdkSource;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialAD extends BaseADLoader {

    /**
     * Static, so every loader instance shares it. Both show paths set it, the interstitial proxy
     * clears it on dismiss, and closeInterstitialAD destroys it.
     */
    public static IInterstitialAD mShowingAD;
    /**
     * Stat fields for the source being tried. Each source attempt overwrites the entries, and a
     * copy of the map is passed to a loaded ad through setExtra.
     */
    Map<String, Object> mExtras = new HashMap<>();
    /**
     * True while the source tried most recently was skipped for its sid request interval. When the
     * chain then runs out of sources, onNoAD also uploads a failure stat with that source's
     * extras.
     */
    private boolean isSidIntervalTime = false;

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAD(final Activity activity, final ADSlot adSlot, final InterstitialListener interstitialListener) {
        // Posting to mHandler runs the load on the handler's thread, in order with the show paths
        // that post there too.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    InterstitialADListenerProxy listener = new InterstitialADListenerProxy(interstitialListener, adSlot.getmId());
                    // A new FrameLayout is passed as the container because the caller supplies
                    // none.
                    loadAD(activity, new FrameLayout(activity), adSlot, listener);
                } catch (Throwable e) {
                    // Exceptions thrown here go straight to the caller's own listener and not
                    // through the proxy, and then cancelDelayRunnable is called.
                    onNoAD(interstitialListener, new ADError("报错了 " + e.getMessage()));
                    cancelDelayRunnable();
                }
            }
        });
    }

    /*插屏点击跳过*/
    public static void statUserClick(String mid) {
        try {
            // A mid that is not an integer throws NumberFormatException, which is swallowed, so
            // the call then does nothing.
            StatController.videoButtonClicked(Integer.parseInt(mid));
        } catch (Exception e) {
        }
    }

    public static boolean hasInterstitialAD(String mid) {
        return AllADCache.getInstance().hasInterstitialAD(mid);
    }

    /**
     * 展示插屏广告
     *
     * @param mid      请求的标识
     * @param activity Activity，不能传context
     */
    public void showInterstitialAD(final String mid, final Activity activity) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the cache reports no ad, or hands back null, the method returns quietly and
                // no listener is told.
                if (!AllADCache.getInstance().hasInterstitialAD(mid)) {
                    return;
                }
                IInterstitialAD interstitialAd = AllADCache.getInstance().getInterstitialAD(mid);
                if (interstitialAd == null) {
                    return;
                }
                // Recorded before showAD runs, so closeInterstitialAD can reach this ad.
                mShowingAD = interstitialAd;
                interstitialAd.showAD(activity);
            }
        });

    }

    /**
     * Shows the ad that the chain cached under requestKey. adListener must be an
     * InterstitialListenerWithAD, or the cast below throws ClassCastException on the handler
     * thread.
     */
    @Override
    void showAd(final String requestKey, ADSlot adSlot, final Activity activity, ViewGroup container, final IADListener adListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IInterstitialAD interstitialAd = (IInterstitialAD) AllADCache.getInstance().removeAD(requestKey);
                // With no cached ad for the key, the delayed task is cancelled and the listener
                // gets onNoAD.
                if (interstitialAd == null) {
                    cancelDelayRunnable();
                    onNoAD(adListener, new ADError("没有广告数据"));
                    return;
                }
                InterstitialListenerWithAD interstitialListenerWithAD = (InterstitialListenerWithAD) adListener;
                interstitialAd.setInterstitialListener(interstitialListenerWithAD);
                interstitialAd.showAD(activity);
                mShowingAD = interstitialAd;
            }
        });

    }

    @Override
    protected void loadThirdADInternal(String classPath, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback mADLoaderCallback, IADListener adListener) throws Exception {
        // Creates the source loader by reflection with its no-argument constructor. Class.forName
        // throws for a null or unknown class name, and newInstance throws if the class can't be
        // built. The chain's catch block turns either case into onNoAD.
        IInterstitialADLoader interstitialADLoader = (IInterstitialADLoader) Class.forName(classPath).newInstance();

        // An empty appId or mid stops the load with a toast only, and no listener callback fires.
        // An empty codeId also reports loadFailed. The loader is never called in these cases.
        if (adSlot.getAppId().equals("") || adSlot.getAppId() == null) {

            Toast.makeText(activity, "appId不能为空你", Toast.LENGTH_SHORT).show();
            return;
        }
        if (adSlot.getCodeId().equals("") || adSlot.getCodeId() == null) {

            Toast.makeText(activity, "codeId不能为空你", Toast.LENGTH_SHORT).show();
            mADLoaderCallback.loadFailed("codeId不能为空");
            return;
        }
        if (adSlot.getmId().equals("") || adSlot.getmId() == null) {

            Toast.makeText(activity, "mid不能为空你", Toast.LENGTH_SHORT).show();
            return;
        }
        interstitialADLoader.loadInterstitialAD(activity, adSlot, mADLoaderCallback);
    }

    @Override
    protected void loadRealThirdAd(Activity activity, ViewGroup container, ADSlot adSlot, IADListener adListener) {
        LogUtil.e("InterstitialAd loadRealThirdAd " + adSlot.getAppId() + " " + adSlot.getCodeId());
        String mid = adSlot.getmId();

        // When shouldLoadThirdAD refuses, only cancelDelayRunnable runs here. Any listener notice
        // is left to shouldLoadThirdAD, which receives the listener.
        if (!shouldLoadThirdAD(adListener, mid, CloudController.getCloudController())) {
            cancelDelayRunnable();
            return;
        }
        // Integer.parseInt throws NumberFormatException for a mid that is not numeric.
        StatController.uploadRequestRealStat(Integer.parseInt(adSlot.getmId()), "0", "0");

        String adConfig = AdConfigPreferenceHelper.getAdConfig(mid);
        Type type = new TypeToken<List<ADGroup>>() {
        }.getType();
        // The config is a JSON array of ADGroup. Gson returns null for null or empty input, and
        // the next check treats that like an empty list.
        List<ADGroup> adConfigList = new Gson().fromJson(adConfig, type);
        if (adConfigList == null || adConfigList.size() == 0) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(adListener, new ADError("没有找到有效的广告配置"));
            cancelDelayRunnable();
            return;
        }
        // Only the first group is used, and any later groups are ignored.
        ADGroup module = adConfigList.get(0);
        if (module == null || module.sdkSourceList == null || module.sdkSourceList.size() == 0) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(adListener, new ADError("没有找到有效的广告配置"));
            cancelDelayRunnable();
            return;
        }

        // Walking backwards lets remove(i) drop entries without shifting the indices still to
        // visit. Example: with [a, b, c] and b invalid, index 1 is removed after c is checked,
        // leaving [a, c] in order. The list inside module itself is changed.
        for (int i = module.sdkSourceList.size() - 1; i >= 0; i--) {
            SdkSource sdkSource = module.sdkSourceList.get(i);
            if (!ThirdADSdk.isSdkValid(sdkSource)) {
                module.sdkSourceList.remove(i);
            }
        }

        if (module.sdkSourceList.size() == 0) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(adListener, new ADError("没有找到有效的广告配置"));
            cancelDelayRunnable();
            return;
        }


        // The chain takes module.sdkSourceList and uses it up from the front.
        ChainInterstitialADListenerWithAD chainInterstitialADListenerWithAD = new ChainInterstitialADListenerWithAD((InterstitialListenerWithAD) adListener, module.sdkSourceList, adSlot, mid, module, activity, container);
        chainInterstitialADListenerWithAD.loadInterstitialAD(container);

    }


    /**
     * Listener handed to each source loader in turn. Failures move on to the next source, and the
     * other callbacks pass through to the wrapped listener when it is not null.
     */
    public class ChainInterstitialADListenerWithAD implements InterstitialListenerWithAD {

        private InterstitialListenerWithAD interstitialADListenerWithAD;

        private List<SdkSource> sdkSourceList;

        private ADSlot adSlot;

        private String mid;

        private ADGroup module;

        private Activity activity;

        private ViewGroup container;


        public ChainInterstitialADListenerWithAD(InterstitialListenerWithAD interstitialADListenerWithAD, List<SdkSource> sdkSourceList, ADSlot adSlot, String mid, ADGroup module, Activity activity, ViewGroup container) {
            this.interstitialADListenerWithAD = interstitialADListenerWithAD;
            this.sdkSourceList = sdkSourceList;
            this.adSlot = adSlot;
            this.mid = mid;
            this.module = module;
            this.activity = activity;
            this.container = container;
        }

        @Override
        public void onADDismissed() {
            if (interstitialADListenerWithAD != null) {
                interstitialADListenerWithAD.onADDismissed();
            }
        }

        @Override
        public void onNoAD(ADError error) {
            // Failure reaches the wrapped listener only once no sources remain; otherwise the next
            // source is loaded. If the wrapped listener is null, control also takes the else
            // branch, and loadInterstitialAD returns at once on an empty list.
            if (interstitialADListenerWithAD != null && sdkSourceList.size() == 0) {
                if (isSidIntervalTime) {
                    StatController.uploadThirdADStat(mExtras, "0", error.getMessage(), "");
                }
                interstitialADListenerWithAD.onNoAD(error);
            } else {
                loadInterstitialAD(container);
            }
        }

        @Override
        public void onADPresent(IAD iad) {
            if (interstitialADListenerWithAD != null) {
                interstitialADListenerWithAD.onADPresent(iad);
            }
        }

        @Override
        public void onADClicked(IAD iad) {
            if (interstitialADListenerWithAD != null) {
                interstitialADListenerWithAD.onADClicked(iad);
            }
        }

        @Override
        public void onVideoComplete(IAD iad) {
            if (interstitialADListenerWithAD != null) {
                interstitialADListenerWithAD.onVideoComplete(iad);
            }
        }

        /**
         * Each call removes one source from the list, so each source is tried at most once per
         * chain.
         */
        public void loadInterstitialAD(ViewGroup container) {
            if (sdkSourceList.size() == 0) {
                return;
            }

            // startTime belongs to the enclosing loader, and each attempt overwrites it.
            startTime = System.currentTimeMillis();
            SdkSource sdkSource = sdkSourceList.remove(0);
            String codeId = "";
            String appId = "";
            try {
                String key = sdkSource.key;
                // The source key holds appId and codeId split by "|||", so "A|||B" gives appId "A"
                // and codeId "B". A key without the separator sets appId and then throws at
                // keys[1]. That exception is caught with codeId left empty, and
                // loadThirdADInternal later rejects it through loadFailed.
                String[] keys = key.split("\\|\\|\\|");
                if (LogUtil.isLogOn()) {
                    LogUtil.d(this, "keys " + Arrays.toString(keys));
                }
                appId = keys[0].trim();
                codeId = keys[1].trim();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each attempt sets appId, codeId, the per-sid timeout and the sid on the builder
            // before build().
            ADSlot.Builder builder = adSlot.getBuilder();
            builder.setAppId(appId);
            builder.setCodeId(codeId);
            int sid = sdkSource.sid;//配置中的sid
            builder.setTimeout(CloudController.getCloudController().getSidTimeout(sid + ""));
            builder.setSid(sid);

            // mExtras is overwritten for every attempt, and loadFinish copies it into the ad.
            mExtras.put("mk", mid);
            mExtras.put("sk", String.valueOf(sid));
            mExtras.put("sck", sdkSource.key);
            mExtras.put("p1", module.p1);
            mExtras.put("p2", module.p2);
            mExtras.put("pid", String.valueOf(module.pid));
            mExtras.put("group_id", module.group_id);
            mExtras.put("flow_id", String.valueOf(module.flow_id));

            // If the sid has no entry, classPath is null, Class.forName throws, and the catch
            // below reports it through onNoAD.
            String classPath = ThirdADSdk.SID_MAP.get(sdkSource.sid);

            // The appId|||codeId pair keys the daily preference state used below.
            String appandCodeId = appId + "|||" + codeId;

            // 等待广告的标志
            boolean isHeartbeat = DayPreferenceHelper.getBoolean(appandCodeId + ":isHeartbeat", false);
            LogUtil.e(appandCodeId + ":isHeartbeat:" + isHeartbeat);
            // When the heartbeat flag is off, the pair's state and noAdCount are reset to 0. When
            // it is on, state 1 is checked against lastSilentTime.
            if (isHeartbeat) {

                int isFistRequest = DayPreferenceHelper.getInt(appandCodeId, 0);
                LogUtil.e("keyStatus:" + isFistRequest);
                long lastTime = DayPreferenceHelper.getLong(appandCodeId + "lastSilentTime", 0);
                // State 1 skips this source for 1800000 ms (30 minutes) after lastSilentTime.
                // onNoAD then tries the next source, or reports the failure if it was the last.
                if (isFistRequest == 1 && (System.currentTimeMillis() - lastTime) < 1800000) {
                    onNoAD(new ADError("广告静默中"));
                    return;
                }

                //失败后等待30分钟继续请求
                if (isFistRequest == 1 && (System.currentTimeMillis() - lastTime) >= 1800000) {
                    // Example: if lastSilentTime was 2000000 ms ago, that is at least 1800000, so
                    // state 1 becomes 2 and this attempt goes ahead. At 1000000 ms the check above
                    // would have skipped the source.
                    DayPreferenceHelper.setInt(appandCodeId, 2);
                }
            } else {
                DayPreferenceHelper.setInt(appandCodeId, 0);

                DayPreferenceHelper.setInt(appandCodeId + "noAdCount", 0);
            }

            try {
                //加载颗粒度的最后请求的时间
                long lastTime = SpUtils.getLong(activity, builder.build().getCodeId() + builder.build().getSid() + ":lastRequestTime", 0);

                //加载sid设置的请求间隔时间
                long sidIntervalTime = CloudController.getCloudController().getSidIntervalTime(sid + "");
                // Start of this source's load, used for the duration reported in both callbacks.
                final long loadTime = System.currentTimeMillis();//开始加载时间开始计时
                // Created anew for each source, so each callback reports on its own attempt.
                IADLoaderCallback mADLoaderCallback = new IADLoaderCallback() {
                    @Override
                    public void loadFinish(IAD iad, boolean cacheOnly) {
                        //把统计信息 mExtras 设置到广告上
                        iad.setExtra(new HashMap<String, Object>(mExtras));
                        iad.setFetchTime(System.currentTimeMillis());
                        iad.setExpireTime(CloudController.getCloudController().getExpireTime(mExtras.get("sk") + ""));
                        // For sid 74 the shown stat is uploaded here at load time, and the proxy's
                        // onADPresent skips it for that sid.
                        if (74 == Integer.parseInt(String.valueOf(mExtras.get("sk")))) {
                            StatController.uploadThirdADStat8(mExtras, "1", "success", "100");
                        }
                        StatController.uploadThirdADStat(mExtras, "1", "", System.currentTimeMillis() - loadTime + "");
                        // A cacheOnly ad is stored under the mid with the wrapped listener
                        // attached and is shown later by showInterstitialAD. The chain stops here,
                        // and nothing is shown now.
                        if (cacheOnly) {
                            IInterstitialAD interstitialAd = (IInterstitialAD) iad;
                            interstitialAd.setInterstitialListener(interstitialADListenerWithAD);
                            AllADCache.getInstance().putInterstitialAD(mid, interstitialAd);
                            return;
                        }
                        // Otherwise the ad is cached under its source key and shown right away,
                        // because showAd takes it back out of the cache by that key.
                        String key = sdkSource.key;
                        AllADCache.getInstance().putAD(key, iad);
                        showAd(key, adSlot, activity, container, interstitialADListenerWithAD);


                        cancelDelayRunnable();
                    }

                    @Override
                    public void loadFailed(String message) {
                        // The failure is uploaded with its duration, and then onNoAD moves on to
                        // the next source.
                        StatController.uploadThirdADStat(mExtras, "0", message, System.currentTimeMillis() - loadTime + "");
                        onNoAD(new ADError(message));
                    }
                };

                // lastTime defaults to 0, so a first request is far past any interval. Example:
                // with sidIntervalTime 60000 and the last request 20000 ms ago, 20000 < 60000, so
                // this source is skipped as too frequent and the chain moves on.
                if ((System.currentTimeMillis() - lastTime) < sidIntervalTime) {
                    isSidIntervalTime = true;
                    StatController.uploadThirdADStat12(mExtras, "0", "sid请求过频", "0");
                    onNoAD(new ADError("sid请求过频"));
                } else {
                    isSidIntervalTime = false;
                    StatController.uploadThirdADStat12(mExtras, "1", "", "0");
                    // The source loader receives the built slot, a null container and this chain
                    // as its listener.
                    loadThirdADInternal(classPath, activity, null, builder.build(), mADLoaderCallback, this);
                }

            } catch (Exception e) {
                // Reflection and other errors end this source, and onNoAD then tries the next one.
                String err = "反射查找InterstitialLoader 失败 " + e.getMessage();
                if (LogUtil.isLogOn()) {
                    LogUtil.e(err);
                }
                cancelDelayRunnable();
                onNoAD(new ADError(err));
            }
        }
    }


    /**
     * 关闭插屏广告
     */
    public static void closeInterstitialAD() {

        // Nothing happens when no ad has been shown, and any Throwable from destroy is swallowed.
        if (mShowingAD == null) {
            return;
        }
        try {
            mShowingAD.destroy();
        } catch (Throwable e) {
        }
    }

}

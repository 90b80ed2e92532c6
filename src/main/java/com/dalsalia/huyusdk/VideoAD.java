/*
 * Loads and shows rewarded video ads for each placement id (mid). loadVideoAD wraps the caller's
 * listener in VideoADListenerProxy and passes it to loadAD. loadRealThirdAd reads the saved JSON
 * ad groups for the mid, prunes unusable sources from the first group, and hands the rest to
 * ChainVideoADListenerWithAD. The chain tries the sources in order and falls through on each
 * no-ad. A preloaded ad goes into AllADCache under its mid, where the showVideoAD overloads find
 * it. The ad being shown is kept in the static mIVideoAD so that the static lifecycle methods can
 * forward host events to it.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.activity.RewardTransparentActivity;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bean.ADGroup;
import com.dalsalia.huyusdk.bean.SdkSource;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAD extends BaseADLoader {

    // 未知是否需要控制加载频率
    public static final int UNKNOWN = -1;
    // 需要在广告显示完成之后才能加载下一次
    public static final int FORBIDDEN_MULTI_LOAD = 1;
    // 不需要在广告显示完成之后才能加载下一次
    public static final int ALLOW_MULTI_LOAD = 2;
    /**
     * Shared by all instances. It stays UNKNOWN until setForbiddenMultiLoad assigns one of the
     * three constants above.
     */
    public static int sForbiddenMultiLoad = UNKNOWN;

    /**
     * Maps a mid to the millisecond time its load started. isLoading reads it.
     * VideoADListenerProxy removes the entry when that mid loads, caches or reports no ad.
     */
    public static HashMap<String, Long> loadingHashMap = new HashMap<>();

    /**
     * Set by showVideoAD. The static back-press and lifecycle methods act on it and do nothing
     * while it is null.
     */
    public static IVideoAD mIVideoAD;

    /**
     * The latest "screen" preference read for the mid being shown. A value of 2 routes display
     * through RewardTransparentActivity.
     */
    private int mRewardScreen = 0;
    /**
     * Stat fields for the source currently being tried. Every chain this instance starts shares
     * the map, and each attempt overwrites it.
     */
    private final Map<String, Object> mExtras = new HashMap<>();
    /**
     * True when the latest source attempt was skipped because it was requested too soon. onNoAD
     * uses it to upload one extra stat when the chain ends.
     */
    private boolean isSidIntervalTime;

    public static void setForbiddenMultiLoad(int forbiddenMultiLoad) {
        sForbiddenMultiLoad = forbiddenMultiLoad;
    }

    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IVideoADListener videoADListener) {
        // Posted to mHandler so the load runs on that handler's thread, whichever thread the
        // caller uses.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context applicationContext = activity.getApplicationContext();
                    String s = String.valueOf(applicationContext);
                    LogUtil.d(VideoAD.class, "加载激励视频 " + s);
                    // The proxy is the listener the whole chain reports to. It must implement
                    // IVideoADListenerWithAD because loadRealThirdAd and loadThirdADInternal cast
                    // the listener to that type.
                    IVideoADListenerWithAD videoListener = new VideoADListenerProxy(videoADListener, adSlot.getmId());
                    FrameLayout container = new FrameLayout(activity);
                    loadAD(activity, container, adSlot, videoListener);
                } catch (Throwable e) {
                    // Any throwable goes to the caller's listener directly, bypassing the proxy
                    // and its stats and map cleanup.
                    onNoAD(videoADListener, new ADError("报错了" + e.getMessage()));
                    cancelDelayRunnable();
                }
            }
        });
    }

    public static boolean hasVideoAD(String mid) {
        // loadFinish stores preloaded ads in this cache under the mid.
        return AllADCache.getInstance().hasVideoAD(mid);
    }

    public static boolean isLoading(String mId) {
        Long startLoadTime = loadingHashMap.get(mId);
        if (startLoadTime == null) {
            return false;
        }
        long waitTime;
        // getWaitTime is in seconds, and a value of exactly 3 is replaced by five minutes.
        // Example: 10 gives 10,000 ms, so a load started 4,000 ms ago still counts as loading. A
        // value of 3 gives 300,000 ms.
        if (CloudController.getCloudController().getWaitTime(mId) != 3) {
            waitTime = CloudController.getCloudController().getWaitTime(mId) * 1000L;
        } else {
            waitTime = 5 * 60 * 1000;
        }

        // An entry older than the wait time counts as not loading, even though it stays in the
        // map.
        if (System.currentTimeMillis() - startLoadTime < waitTime) {
            return true;
        }
        return false;
    }

    public static void statUserClick(String mid, int spotId) {
        try {
            // The spot id is set before parsing. It stays set even when a non-numeric mid makes
            // parseInt throw, in which case the click stat is skipped without any error.
            AndroidUtils.setSpotId(spotId);
            int mId = Integer.parseInt(mid);
            StatController.videoButtonClicked(mId);
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadRealThirdAd(Activity activity, ViewGroup container, ADSlot adSlot, IADListener iadListener) {

        LogUtil.e("VideoAD loadRealThirdAd " + adSlot.getAppId() + " " + adSlot.getCodeId());
        String mid = adSlot.getmId();

        // When the base-class gate refuses, this method reports nothing further itself.
        if (!shouldLoadThirdAD(iadListener, mid, CloudController.getCloudController())) {
            return;
        }

        // parseInt throws NumberFormatException on a non-numeric mid, which propagates before any
        // listener call.
        StatController.uploadRequestRealStat(Integer.parseInt(adSlot.getmId()), "0", "0");

        String savedVideoAdConfig = AdConfigPreferenceHelper.getAdConfig(mid);
        Type type = new TypeToken<List<ADGroup>>() {
        }.getType();
        // Gson returns null for a null saved string, and the next check treats that like an empty
        // list.
        List<ADGroup> adGroupList = new Gson().fromJson(savedVideoAdConfig, type);
        if (adGroupList == null || adGroupList.size() == 0) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(iadListener, new ADError("没有找到有效的广告配置"));
            cancelDelayRunnable();
            return;
        }

        // Only the first group is used; any further groups are ignored.
        ADGroup module = adGroupList.get(0);
        if (null == module || module.sdkSourceList == null || module.sdkSourceList.size() == 0) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(iadListener, new ADError("没有找到有效的广告配置"));
            return;
        }

        boolean isMyTimeOut = false;
        // Walks from the end so that removing index i never shifts entries not yet visited. Once
        // an "api" source is met, invalid sources before it in the list are kept, and so is an
        // invalid api source itself. Example: [A invalid, B api, C invalid] becomes [A, B].
        for (int i = module.sdkSourceList.size() - 1; i >= 0; i--) {

            // 只要遇到一个api类型的广告源，就不再移除剩下的无效sdk资源
            if ("api".equals(module.sdkSourceList.get(i).sc_type)) {
                isMyTimeOut = true;
            }

            if (!ThirdADSdk.isSdkValid(module.sdkSourceList.get(i))) {
                if (!isMyTimeOut) {
                    module.sdkSourceList.remove(i);
                }
            }
        }
        if (module.sdkSourceList.size() == 0) {
            LogUtil.e("没有找到有效的广告配置");
            onNoAD(iadListener, new ADError("没有找到有效的广告配置"));
            return;
        }

        // The chain removes entries from module.sdkSourceList in place, so the parsed group
        // empties as sources are tried.
        new ChainVideoADListenerWithAD((IVideoADListenerWithAD) iadListener, module.sdkSourceList, adSlot, mid, module, activity).loadVideoAD();
    }

    /**
     * Empty: display goes through the showVideoAD overloads instead.
     */
    @Override
    void showAd(String mId, ADSlot adSlot, Activity activity, ViewGroup container, IADListener iadListener) {

    }

    @Override
    protected void loadThirdADInternal(String adClazz, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback callback, IADListener iadListener) throws Exception {
        LogUtil.e("加载激励视频 loadThirdADInternal --- " + adClazz);
        // The class named by adClazz must implement IVideoADLoader and have a public no-argument
        // constructor. A failed lookup or cast throws to the caller, where the chain turns it into
        // a no-ad and tries the next source. Example: an empty class name raises
        // ClassNotFoundException.
        IVideoADLoader videoADLoader = (IVideoADLoader) Class.forName(adClazz).newInstance();

        // On an empty id this shows a toast, reports no ad to the listener and returns, so the
        // chain moves to the next source.
        if (adSlot.getAppId().equals("") || adSlot.getAppId() == null) {
            Toast.makeText(activity, "appId不能为空你", Toast.LENGTH_SHORT).show();
            ((IVideoADListenerWithAD) iadListener).onNoAD(new ADError("appId不能为空你"));
            return;
        } else if (adSlot.getCodeId().equals("") || adSlot.getCodeId() == null) {
            Toast.makeText(activity, "codeId不能为空你", Toast.LENGTH_SHORT).show();
            ((IVideoADListenerWithAD) iadListener).onNoAD(new ADError("codeId不能为空你"));
            return;
        } else if (adSlot.getmId().equals("") || adSlot.getmId() == null) {
            Toast.makeText(activity, "mid不能为空你", Toast.LENGTH_SHORT).show();
            ((IVideoADListenerWithAD) iadListener).onNoAD(new ADError("mid不能为空你"));
            return;
        }
        // Results come back two ways: callback gets the load, finish and failure events used for
        // stats and caching, and the listener gets the ad lifecycle events and no-ad.
        videoADLoader.loadVideoAD(activity, adSlot, callback, (IVideoADListenerWithAD) iadListener);
        LogUtil.e("gdt 激励视频 loadThirdADInternal " + iadListener);
    }

    /**
     * 展示视频
     */
    public void showVideoAD(final String mid, final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no ad is cached for the mid, so calling this before a load
                // completes has no effect.
                if (!AllADCache.getInstance().hasVideoAD(mid)) {
                    return;
                }
                IVideoAD videoAD = AllADCache.getInstance().getVideoAD(mid);
                if (videoAD == null) {
                    return;
                }

                mIVideoAD = videoAD;
                String mId = mid;
                // The chain wrote this "screen" value for the mid from the last source it tried. A
                // value of 2 opens RewardTransparentActivity instead of showing on the given
                // activity. mIVideoAD is set first in either case.
                mRewardScreen = AdConfigPreferenceHelper.getInt(AdConfigPreferenceHelper.getSharedPreferences(mId), "screen", 0);
                if (mRewardScreen == 2) {
                    Intent in = new Intent(activity, RewardTransparentActivity.class);
                    activity.startActivity(in);
                } else {
                    videoAD.showVideoAD(activity);
                }
            }
        });
    }

    /**
     * 展示视频
     */
    public void showVideoAD(final String mid, final int spotId, final Activity activity) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (!AllADCache.getInstance().hasVideoAD(mid)) {
                    return;
                }
                // Works like the two-argument overload, but records the spot id first, and only
                // once an ad is known to be cached.
                AndroidUtils.setSpotId(spotId);
                IVideoAD videoAD = AllADCache.getInstance().getVideoAD(mid);
                if (videoAD == null) {
                    return;
                }

                mIVideoAD = videoAD;
                String mId = mid;
                mRewardScreen = AdConfigPreferenceHelper.getInt(AdConfigPreferenceHelper.getSharedPreferences(mId), "screen", 0);
                if (mRewardScreen == 2) {
                    Intent in = new Intent(activity, RewardTransparentActivity.class);
                    activity.startActivity(in);
                } else {
                    videoAD.showVideoAD(activity);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and shows the ad passed in without checking the
     * cache. mIVideoAD is replaced only on the screen-2 route.
     */
    public void showVideoAD(String mid, IVideoAD videoAD, Activity activity) {
        mRewardScreen = AdConfigPreferenceHelper.getInt(AdConfigPreferenceHelper.getSharedPreferences(mid), "screen", 0);
        if (mRewardScreen == 2) {
            mIVideoAD = videoAD;
            Intent in = new Intent(activity, RewardTransparentActivity.class);
            activity.startActivity(in);
        } else {
            videoAD.showVideoAD(activity);
        }
    }

    public static boolean onBackPressed() {
        // Returns true only when there is a current ad and it consumes the back press.
        if (mIVideoAD != null) {
            boolean consumed = mIVideoAD.onBackPressed();
            if (consumed) {
                return true;
            }
        }
        return false;
    }

    public static void onResume() {
        // Each lifecycle method forwards to the current ad and does nothing before any ad has been
        // shown.
        if (mIVideoAD != null) {
            mIVideoAD.onResume();
        }
    }

    public static void onPause() {
        if (mIVideoAD != null) {
            mIVideoAD.onPause();
        }
    }

    public static void onStop() {
        if (mIVideoAD != null) {
            mIVideoAD.onStop();
        }
    }

    public static void onStart() {
        if (mIVideoAD != null) {
            mIVideoAD.onStart();
        }
    }


    public static void onDestroy() {
        if (mIVideoAD != null) {
            mIVideoAD.onDestroy();
        }
    }


    /**
     * 每一个视频广告模块内部都是一个广告列表下载链，本类就是为了实现这个链的切换逻辑的
     */
    public class ChainVideoADListenerWithAD implements IVideoADListenerWithAD {

        /**
         * The downstream listener that gets every forwarded event; in normal use this is the
         * proxy.
         */
        private IVideoADListenerWithAD videoADListenerWithAD;
        /**
         * The remaining sources. loadVideoAD removes the head on each attempt, so an empty list
         * means the chain is exhausted.
         */
        private List<SdkSource> sdkSourceList;
        private ADSlot adSlot;
        private ADGroup module;
        private Activity activity;
        private String mid;
        /**
         * The loader class of the current attempt; it appears only in the timing logs.
         */
        private String adClazz;
        private String adId;
        /**
         * The codeId parsed for the most recent source. It keeps its previous value if parsing
         * fails.
         */
        private String thirdCodeId;
        /**
         * startTime is reset on each attempt, so each logged cost covers only the current source.
         */
        private long startTime, endTime;
        /**
         * Set in onAdShow; onRewardVerify uses it to measure watch time.
         */
        private long rewardShowStartTime;
        private long rewardShowEndTime;

        public ChainVideoADListenerWithAD(IVideoADListenerWithAD videoADListenerWithAD, List<SdkSource> sdkSourceList,
                                          ADSlot adSlot, String mid, ADGroup module, Activity activity) {
            this.videoADListenerWithAD = videoADListenerWithAD;
            this.sdkSourceList = sdkSourceList;
            this.adSlot = adSlot;
            this.mid = mid;
            this.module = module;
            this.activity = activity;
        }

        @Override
        public void onADLoaded(IVideoAD videoAD) {
            endTime = System.currentTimeMillis();
            LogUtil.e("Video cost " + "onADLoaded " + adClazz + " " + (endTime - startTime));
            if (videoADListenerWithAD != null) {
                videoADListenerWithAD.onADLoaded(videoAD);
            }
        }

        @Override
        public void onADCached() {
            endTime = System.currentTimeMillis();
            LogUtil.e("Video cost " + "onADCached " + adClazz + " " + (endTime - startTime));
            if (videoADListenerWithAD != null) {
                videoADListenerWithAD.onADCached();
            }
        }

        @Override
        public void onAdShow(IAD iad) {
            rewardShowStartTime = System.currentTimeMillis();
            if (videoADListenerWithAD != null) {
                videoADListenerWithAD.onAdShow(iad);
                // After forwarding, a "finishActivity" broadcast is sent through the activity that
                // started the chain. The broadcast is skipped when there is no downstream
                // listener.
                Intent intent = new Intent("finishActivity");
                activity.sendBroadcast(intent);
            }
        }

        @Override
        public void onAdVideoBarClick(IAD iad) {
            if (videoADListenerWithAD != null) {
                videoADListenerWithAD.onAdVideoBarClick(iad);
            }
        }

        @Override
        public void onAdClose() {
            if (videoADListenerWithAD != null) {
                videoADListenerWithAD.onAdClose();
            }
        }

        @Override
        public void onVideoComplete(IAD iad) {
            if (videoADListenerWithAD != null) {
                videoADListenerWithAD.onVideoComplete(iad);
            }
        }

        @Override
        public void onRewardVerify(IAD iad, boolean rewardVerify, int rewardAmount, String rewardName) {
            if (videoADListenerWithAD != null) {
                rewardShowEndTime = System.currentTimeMillis();
                // The amount passed on is whole seconds since onAdShow, not the source's own
                // rewardAmount. Example: shown at 1,000,000 ms and verified at 1,031,500 ms gives
                // 31.
                int rewardTimes = (int) ((rewardShowEndTime - rewardShowStartTime) / 1000);
                videoADListenerWithAD.onRewardVerify(iad,rewardVerify, rewardTimes, rewardName);
            }
        }

        /**
         * 某一步返回了没有广告，切换到下一个广告源进行加载
         */
        @Override
        public void onNoAD(ADError adError) {

            endTime = System.currentTimeMillis();
            LogUtil.e("Video cost " + "onNoAD " + adClazz + " " + (endTime - startTime));
            // The chain ends only when no sources remain; otherwise the next source is tried.
            // Attempts can fail synchronously inside loadVideoAD, so one call may recurse once per
            // remaining source. With a null downstream listener and an empty list, loadVideoAD
            // simply returns and the failure goes unreported.
            if (videoADListenerWithAD != null && sdkSourceList.size() == 0) {
                // The extra stat is sent only when the final source was skipped by the
                // request-interval check.
                if (isSidIntervalTime) {
                    StatController.uploadThirdADStat(mExtras, "0", adError.getMessage(), "");
                }
                videoADListenerWithAD.onNoAD(adError);
            } else {
                loadVideoAD();
            }
        }


        public void loadVideoAD() {
            // Stops when the chain is exhausted.
            if (sdkSourceList.size() == 0) {
                return;
            }
            startTime = System.currentTimeMillis();

            // Takes the head of the list, so each source is tried at most once per chain.
            SdkSource sdkSource = sdkSourceList.remove(0);

            // For online-play slots, a non-api source whose sid is not in
            // SUPPORT_ONLINE_PLAY_VIDEO is skipped straight to the next source.
            if (adSlot.isOnlineVideo() && (!ThirdADSdk.SUPPORT_ONLINE_PLAY_VIDEO.contains(sdkSource.sid)) && !"api".equals(sdkSource.sc_type)) {
                if (LogUtil.isLogOn()) {
                    LogUtil.e("当前广告源不支持在线播放");
                }
                onNoAD(new ADError("当前广告源不支持在线播放"));
                return;
            }
            int videoWaitTime = CloudController.getCloudController().getVideoWaitTime(sdkSource.sid + "");
            long sidPreloadTimeout = CloudController.getCloudController().getSidPreloadTimeout(sdkSource.sid + "");
            String appId = "", codeId = "", thirdAppKey = "";
            try {
                // The key format is appId|||codeId with an optional third part. Example: "a1 |||
                // c2|||k3" yields "a1", "c2" and "k3"; the third part is not trimmed. A key with
                // no separator throws on keys[1], which leaves appId set, codeId empty and
                // thirdCodeId unchanged. loadThirdADInternal then reports the empty codeId.
                String[] keys = sdkSource.key.split("\\|\\|\\|");
                if (LogUtil.isLogOn()) {
                    LogUtil.d(this, "keys " + Arrays.toString(keys));
                }
                appId = keys[0].trim();
                codeId = keys[1].trim();
                if (keys.length > 2) {
                    thirdAppKey = keys[2];
                }

                thirdCodeId = codeId;
            } catch (Exception e) {
            }
            int sid = sdkSource.sid;
            // Written on every attempt, so after a chain the mid's "screen" preference reflects
            // the last source tried. This is the value showVideoAD reads.
            AdConfigPreferenceHelper.setInt(AdConfigPreferenceHelper.getSharedPreferences(mid), "screen", sdkSource.screen);
            ADSlot.Builder builder = adSlot.getBuilder();
            builder.setAppId(appId);
            builder.setCodeId(codeId);
            builder.setThirdAppKey(thirdAppKey);
            builder.setGameUserId(adSlot.getGameUserId());
            builder.setOrientation(sdkSource.screen);
            if (sid == 101) {
                builder.setAppName(AndroidUtils.imei);
            }
            builder.setVideoWaitTime(videoWaitTime);
            builder.setPreloadVideoTimeout(sidPreloadTimeout);
            builder.setTimeout(CloudController.getCloudController().getSidTimeout(sid + ""));

            builder.setSid(sid);

            // mExtras is reused across attempts and chains, so these values describe only the
            // current source.
            mExtras.put("mk", mid);
            mExtras.put("sk", String.valueOf(sdkSource.sid));
            mExtras.put("sck", sdkSource.key);
            mExtras.put("p1", module.p1);
            mExtras.put("p2", module.p2);
            mExtras.put("pid", String.valueOf(module.pid));
            mExtras.put("group_id", module.group_id);
            mExtras.put("flow_id", String.valueOf(module.flow_id));
            final long loadTime = System.currentTimeMillis();
            IVideoADLoaderCallback callback = new IVideoADLoaderCallback() {

                @Override
                public void onADLoaded() {
                    StatController.uploadThirdADStat8(mExtras, "1", "",
                            String.valueOf(System.currentTimeMillis() - loadTime));
                }

                @Override
                public void loadFinish(IAD iadResp, boolean isPreload) {
                    // A copy is taken so the ad keeps this source's stat fields after later
                    // attempts overwrite mExtras.
                    iadResp.setExtra(new HashMap<String, Object>(mExtras));
                    iadResp.setFetchTime(System.currentTimeMillis());
                    iadResp.setExpireTime(CloudController.getCloudController().getExpireTime(mExtras.get("sk") + ""));
                    // Only a preload is cached under the slot's mid and announced through
                    // onADCached. A finish that is not a preload only uploads its stat here.
                    if (isPreload) {
                        AllADCache.getInstance().putVideoAD(adSlot.getmId(), (IVideoAD) iadResp);
                        ChainVideoADListenerWithAD.this.onADCached();
                    }
                    StatController.uploadThirdADStat(mExtras, "1", "",
                            String.valueOf(System.currentTimeMillis() - loadTime));
                }

                @Override
                public void loadFailed(String message) {
                    StatController.uploadThirdADStat(mExtras, "0", message,
                            String.valueOf(System.currentTimeMillis() - loadTime));
                }
            };


            //静默广告位出现广告位不足之后，30分钟之内不要再去请求
            String spotKey = appId + "|||" + codeId;
            boolean hasHeartbeatSid = DayPreferenceHelper.getBoolean(spotKey + ":isHeartbeat", false);
            LogUtil.e(spotKey + ":isHeartbeat:" + hasHeartbeatSid);
            if (hasHeartbeatSid) {
                // Example: with status 1, a source silenced 1,000,000 ms ago is skipped. One
                // silenced 2,000,000 ms ago is set to 2 and the request goes ahead.
                int keyStatus = DayPreferenceHelper.getInt(spotKey, 0);
                LogUtil.e("keyStatus:" + keyStatus);
                //获取上一次静默的时间
                long lastSilentTime = DayPreferenceHelper.getLong(spotKey + "lastSilentTime", 0);
                // Status 1 within 1,800,000 ms of the last silence skips this source and moves
                // to the next. If no source remains, no-ad is reported.
                if (keyStatus == 1 && System.currentTimeMillis() - lastSilentTime < 30 * 60 * 1000) {
                    onNoAD(new ADError("静默广告位30分钟内不请求"));
                    return;
                } else if (keyStatus == 1 && System.currentTimeMillis() - lastSilentTime >= 30 * 60 * 1000) {
                    DayPreferenceHelper.setInt(spotKey, 2);//30分钟之后改为可请求状态
                }
            } else {
                // Without the heartbeat flag, the status and the no-ad counter for this appId and
                // codeId pair are both reset to 0 on every attempt.
                DayPreferenceHelper.setInt(spotKey, 0);
                DayPreferenceHelper.setInt(spotKey + "noAdCount", 0);
            }


            // Reset on each attempt. A null sc_type leaves this empty, and a sid missing from
            // SID_MAP makes it null. Either way the reflective lookup fails and the chain moves
            // on.
            adClazz = "";
            if (sdkSource.sc_type != null) {
                if ("api".equals(sdkSource.sc_type)) {
                    adClazz = "com.dalsalia.huyusdk.newApi.NewApiVideoADLoader";
                } else {
                    adClazz = ThirdADSdk.SID_MAP.get(sdkSource.sid);
                }
            }

            try {

                /*
                  做sid实际请求是否过频
                 */
                long lastRequestTime = SpUtils.getLong(activity, builder.build().getCodeId() + builder.build().getSid() + ":lastRequestTime", 0);
                long sidIntervalTime = CloudController.getCloudController().getSidIntervalTime(sid + "");
                // The last request time is read from SpUtils per code id and sid. Example: with a
                // 60,000 ms interval and a last request 20,000 ms ago, the source is skipped as
                // too frequent and onNoAD moves on. If the last request was 70,000 ms ago, the
                // source is loaded.
                if (System.currentTimeMillis() - lastRequestTime < sidIntervalTime) {
                    isSidIntervalTime = true;
                    StatController.uploadThirdADStat12(mExtras, "0", "sid请求过频", "0");
                    onNoAD(new ADError("sid请求过频"));
                } else {
                    isSidIntervalTime = false;
                    StatController.uploadThirdADStat12(mExtras, "1", "", "0");
                    // No container is passed. Results return through callback and through this
                    // chain acting as the listener.
                    loadThirdADInternal(adClazz, activity, null, builder.build(), callback, this);
                }

            } catch (Exception e) {
                if (LogUtil.isLogOn()) {
                    String message = "反射查找VideoLoader 失败 " + e.getMessage();
                    LogUtil.e(message);
                }
                // Any exception here, including a failed class lookup or a throw from the loader,
                // counts as this source's no-ad, so the chain continues.
                onNoAD(new ADError("反射查找VideoLoader 失败 " + e.getMessage()));
            }
        }
    }
}

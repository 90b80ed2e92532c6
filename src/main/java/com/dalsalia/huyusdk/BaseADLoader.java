package com.dalsalia.huyusdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ADGroup;
import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.bean.SdkSource;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.CloudConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.ZhiKeAdPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the slot loaders (VideoAD, InterstitialAD, BannerAD, NewsFeedAD, SplashAD) share. loadAD
 * starts a load: it makes sure the slot's config is at hand (the stored one, else fetched from
 * HttpUrlManager.getADConfigUrl()), arms the wait-time runnable for loaders that show at once, and
 * hands over to the subclass's loadRealThirdAd, which walks the slot's waterfall.
 */
public abstract class BaseADLoader {

    /**
     * Main-looper handler; every load and every callback of this class runs on it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * When the current load started, in milliseconds.
     */
    protected long startTime;

    private Runnable mDelayRunnable;

    /**
     * Set when the wait-time runnable has given the load's outcome; a load still waiting for its
     * config then stops.
     */
    private volatile boolean mShowing;

    private static final Set<String> sRefreshedMids = Collections.synchronizedSet(new HashSet<String>());
    private static volatile boolean sCloudConfigRequested;

    /**
     * Walks the slot's waterfall.
     */
    protected abstract void loadRealThirdAd(Activity activity, ViewGroup container, ADSlot adSlot, IADListener listener);

    /**
     * Shows the loaded ad kept in AllADCache under requestKey.
     */
    abstract void showAd(String requestKey, ADSlot adSlot, Activity activity, ViewGroup container, IADListener listener);

    /**
     * Creates the loader class adClazz by reflection and asks it for one source.
     */
    protected abstract void loadThirdADInternal(String adClazz, Activity activity, ViewGroup container, ADSlot adSlot,
                                                IADLoaderCallback callback, IADListener listener) throws Exception;

    /**
     * Whether loadAD arms the wait-time runnable (ShowADRunnable): after CloudController's wait
     * time for the mid it shows the loaded ad waiting in AllADCache, or reports no ad. Loaders
     * that show their ad at once use it as a deadline; videos load for longer than a wait time and
     * do without.
     */
    protected boolean shouldPostDelayRunnable() {
        return !(this instanceof VideoAD);
    }

    protected void loadAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final IADListener listener) {
        startTime = System.currentTimeMillis();
        mShowing = false;
        final String mid = adSlot.getmId();
        if (TextUtils.isEmpty(mid)) {
            onNoAD(listener, new ADError("mid不能为空"));
            return;
        }
        if (AndroidUtils.getApplicationContext() == null && activity != null) {
            AndroidUtils.setApplicationContext(activity);
        }
        applySlotIds(activity, adSlot);
        if (this instanceof VideoAD) {
            VideoAD.loadingHashMap.put(mid, startTime);
        }
        requestCloudConfig();

        final IADListener guarded = guard(listener, mid);
        // A preload only fills the cache, so it has nothing to show when the wait time is over.
        if (shouldPostDelayRunnable() && !adSlot.isPreload()) {
            cancelDelayRunnable();
            mDelayRunnable = new ShowADRunnable(adSlot, activity, container, guarded, this);
            mHandler.postDelayed(mDelayRunnable, CloudController.getCloudController().getWaitTime(mid) * 1000L);
        }

        if (AdConfigPreferenceHelper.getAdConfig(mid) != null) {
            // The stored config is used now; it is refreshed once per process for the next load.
            requestAdConfig(mid, null);
            loadRealThirdAd(activity, container, adSlot, guarded);
        } else {
            requestAdConfig(mid, new Runnable() {
                @Override
                public void run() {
                    if (!mShowing) {
                        loadRealThirdAd(activity, container, adSlot, guarded);
                    }
                }
            });
        }
    }

    /**
     * The listener as the load's waterfall and its wait-time runnable see it: the same interfaces,
     * every call passed on, except that the load reports no ad at most once and not after it has
     * reported anything else. The first call settles the load, so the wait-time runnable is
     * cancelled.
     */
    private IADListener guard(final IADListener listener, final String mid) {
        if (listener == null) {
            return null;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            collectPublicInterfaces(c, interfaces);
        }
        if (!interfaces.contains(IADListener.class)) {
            return listener;
        }
        final boolean[] settled = {false};
        try {
            return (IADListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                    interfaces.toArray(new Class<?>[0]), new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getDeclaringClass() != Object.class) {
                                if ("onNoAD".equals(method.getName())) {
                                    if (settled[0]) {
                                        return null;
                                    }
                                    if (BaseADLoader.this instanceof VideoAD) {
                                        VideoAD.loadingHashMap.remove(mid);
                                    }
                                }
                                settled[0] = true;
                                cancelDelayRunnable();
                            }
                            try {
                                return method.invoke(listener, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            return listener;
        }
    }

    private static void collectPublicInterfaces(Class<?> c, Set<Class<?>> interfaces) {
        for (Class<?> i : c.getInterfaces()) {
            if (Modifier.isPublic(i.getModifiers()) && interfaces.add(i)) {
                collectPublicInterfaces(i, interfaces);
            }
        }
    }

    /**
     * Reports no ad to the listener, if there is one.
     */
    protected void onNoAD(IADListener listener, ADError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }

    /**
     * The slot's daily limits and intervals from the cloud settings. When one is reached the
     * listener hears why through onNoAD and false is returned; otherwise the request is counted
     * for today and true is returned.
     */
    protected boolean shouldLoadThirdAD(IADListener listener, String mid, CloudController cloudController) {
        long now = System.currentTimeMillis();
        String reason = null;
        if (DayPreferenceHelper.getRequestCount(mid) >= cloudController.getRequestLimit(mid)) {
            reason = "超过当日请求次数限制";
        } else if (DayPreferenceHelper.getShowCount(mid) >= cloudController.getShowLimit(mid)) {
            // ADInterface matches this message to tell the game its videos are limited.
            reason = "超过展示次数";
        } else if (DayPreferenceHelper.getClickCount(mid) >= cloudController.getClickLimit(mid)) {
            reason = "超过当日点击次数限制";
        } else if (now - DayPreferenceHelper.getLastRequestTime(mid) < cloudController.getRequestInterval(mid)) {
            reason = "请求间隔太短";
        } else if (now - DayPreferenceHelper.getLastShowTime(mid) < cloudController.getShowInterval(mid)) {
            reason = "展示间隔太短";
        }
        if (reason != null) {
            LogUtil.e(mid + " " + reason);
            onNoAD(listener, new ADError(reason));
            return false;
        }
        DayPreferenceHelper.setRequestCount(mid);
        DayPreferenceHelper.setLastRequestTime(mid, now);
        return true;
    }

    /**
     * The start of a waterfall (BannerAD, NewsFeedAD, SplashAD): the slot's limits
     * (shouldLoadThirdAD), then the request stat of a numeric mid. False when a limit stopped the
     * load.
     */
    protected boolean startThirdAD(IADListener listener, String mid) {
        if (!shouldLoadThirdAD(listener, mid, CloudController.getCloudController())) {
            return false;
        }
        int midNumber = midNumber(mid);
        if (midNumber >= 0) {
            StatController.uploadRequestRealStat(midNumber, "0", "0");
        }
        return true;
    }

    /**
     * The waterfall of one BannerAD or NewsFeedAD load: the first group's sources that can load
     * ("api" or a valid SDK) are tried in order, each removed as it is tried, and the listener
     * hears onNoAD once none is left. The loader gives a source's timeout and its Attempt.
     */
    abstract class Waterfall<L extends IADListener> {
        final Activity activity;
        final ViewGroup container;
        final ADSlot adSlot;
        final L listener;
        private final String apiLoader;
        private final String loaderName;
        private ADGroup group;
        private final List<SdkSource> sources = new ArrayList<>();

        Waterfall(Activity activity, ViewGroup container, ADSlot adSlot, L listener, String apiLoader, String loaderName) {
            this.activity = activity;
            this.container = container;
            this.adSlot = adSlot;
            this.listener = listener;
            this.apiLoader = apiLoader;
            this.loaderName = loaderName;
        }

        /**
         * How long the source sid may take to load, besides its request timeout.
         */
        abstract long preloadTimeout(CloudController cloudController, String sid);

        abstract Attempt<L> newAttempt(HashMap<String, Object> extras, ADSlot slot);

        void start() {
            String mid = adSlot.getmId();
            if (!startThirdAD(listener, mid)) {
                return;
            }
            group = readFirstGroup(mid);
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
            next(null);
        }

        /**
         * Tries the next source; with none left, reports lastError.
         */
        void next(ADError lastError) {
            if (sources.isEmpty()) {
                onNoAD(listener, lastError == null ? new ADError("没有广告") : lastError);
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
                    .setPreloadVideoTimeout(preloadTimeout(cloudController, source.sid + ""))
                    .build();
            HashMap<String, Object> extras = sourceExtras(adSlot.getmId(), group, source);
            long lastRequestTime = SpUtils.getLong(activity, slot.getCodeId() + slot.getSid() + ":lastRequestTime", 0);
            if (System.currentTimeMillis() - lastRequestTime < cloudController.getSidIntervalTime(source.sid + "")) {
                StatController.uploadThirdADStat12(extras, "0", "sid请求过频", "0");
                next(new ADError("sid请求过频"));
                return;
            }
            StatController.uploadThirdADStat12(extras, "1", "", "0");
            String adClazz = "api".equals(source.sc_type) ? apiLoader : ThirdADSdk.SID_MAP.get(source.sid);
            Attempt<L> attempt = newAttempt(extras, slot);
            try {
                if (TextUtils.isEmpty(adClazz)) {
                    throw new ClassNotFoundException("sid " + source.sid);
                }
                // A feed loader keeps its own deadline of getPreloadVideoTimeout; this one also
                // covers a loader that never answers.
                mHandler.postDelayed(attempt.deadline, slot.getTimeout() + slot.getPreloadVideoTimeout());
                loadThirdADInternal(adClazz, activity, container, slot, attempt, attempt.adListener());
            } catch (Throwable e) {
                attempt.fail("反射查找" + loaderName + " 失败 " + e.getMessage());
            }
        }
    }

    /**
     * One source's try in a Waterfall. Its first outcome counts: a loaded ad, or a failure (a no
     * ad, an error, the deadline) that moves the waterfall on.
     */
    abstract class Attempt<L extends IADListener> implements IADLoaderCallback {
        final Waterfall<L> chain;
        final HashMap<String, Object> extras;
        final ADSlot slot;
        final long loadTime = System.currentTimeMillis();
        boolean loaded;
        boolean failed;

        final Runnable deadline = new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    fail("超时");
                }
            }
        };

        Attempt(Waterfall<L> chain, HashMap<String, Object> extras, ADSlot slot) {
            this.chain = chain;
            this.extras = extras;
            this.slot = slot;
        }

        /**
         * The listener the source's loader reports to.
         */
        abstract L adListener();

        /**
         * True once a failure no longer counts: the ad has loaded.
         */
        boolean settled() {
            return loaded;
        }

        /**
         * Marks the ad loaded and gives it the source's stat fields, its fetch time and expireTime.
         */
        void take(IAD iad, long expireTime) {
            loaded = true;
            mHandler.removeCallbacks(deadline);
            iad.setExtra(extras);
            iad.setFetchTime(System.currentTimeMillis());
            iad.setExpireTime(expireTime);
        }

        String elapsed() {
            return String.valueOf(System.currentTimeMillis() - loadTime);
        }

        @Override
        public void loadFailed(String message) {
            fail(message);
        }

        void fail(String message) {
            if (failed || settled()) {
                return;
            }
            failed = true;
            mHandler.removeCallbacks(deadline);
            StatController.uploadThirdADStat(extras, "0", message, elapsed());
            chain.next(new ADError(message));
        }
    }

    /**
     * Removes the wait-time runnable of the current load, if it has not run yet.
     */
    protected void cancelDelayRunnable() {
        if (mDelayRunnable != null) {
            mHandler.removeCallbacks(mDelayRunnable);
            mDelayRunnable = null;
        }
    }

    void setShowing(boolean showing) {
        mShowing = showing;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * The user and app ids of the slot are what the sources send. A slot with the game user and app
     * ids, loaded for an activity, initialises the SDK with its ids (AndroidUtils.init: the ids,
     * the context, the install receiver that attributes installs to ad clicks). Otherwise empty
     * ids leave the earlier values.
     */
    private static void applySlotIds(Activity activity, ADSlot adSlot) {
        if (activity != null && !TextUtils.isEmpty(adSlot.getGameUserId()) && !TextUtils.isEmpty(adSlot.getGameAppId())) {
            AndroidUtils.init(adSlot.getAppId(), adSlot.getAppKey(), adSlot.getUserID(), adSlot.getGameUserId(),
                    adSlot.getGameAppId(), adSlot.getOaId(), adSlot.getSpotId(), activity);
            return;
        }
        if (!TextUtils.isEmpty(adSlot.getGameUserId())) {
            AndroidUtils.gameUserId = adSlot.getGameUserId();
        }
        if (!TextUtils.isEmpty(adSlot.getGameAppId())) {
            AndroidUtils.gameAppId = adSlot.getGameAppId();
        }
        if (!TextUtils.isEmpty(adSlot.getOaId())) {
            AndroidUtils.oaId = adSlot.getOaId();
        }
        if (adSlot.getSpotId() != 0) {
            AndroidUtils.setSpotId(adSlot.getSpotId());
        }
    }

    /**
     * Fetches the slot's config and stores it: the groups (a JSON array of ADGroup, at the top or
     * under "data") with AdConfigPreferenceHelper, the direct ads ("zhike") with
     * ZhiKeAdPreferenceHelper. then, if given, runs on the main thread afterwards whatever the
     * outcome. Without then, a mid is fetched at most once per process.
     */
    private void requestAdConfig(final String mid, final Runnable then) {
        if (then == null && !sRefreshedMids.add(mid)) {
            return;
        }
        try {
            HttpRetrofit.RetrofitHolder.getApiManager().getAdConfig(HttpUrlManager.getADConfigUrl(), mid)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.isSuccessful() && response.body() != null) {
                                    storeAdConfig(mid, response.body().string());
                                }
                            } catch (Exception e) {
                                LogUtil.e("广告配置解析失败 " + e.getMessage());
                            } finally {
                                if (response.body() != null) {
                                    response.body().close();
                                }
                            }
                            runOnMain(then);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            LogUtil.e("广告配置请求失败 " + t.getMessage());
                            runOnMain(then);
                        }
                    });
        } catch (Exception e) {
            LogUtil.e("广告配置请求失败 " + e.getMessage());
            runOnMain(then);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (runnable != null) {
            mHandler.post(runnable);
        }
    }

    static void storeAdConfig(String mid, String body) {
        JsonElement root = new JsonParser().parse(body);
        JsonElement groups = root;
        JsonElement zhike = null;
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            groups = object.get("data");
            zhike = object.get("zhike");
            if (groups != null && groups.isJsonObject()) {
                JsonObject data = groups.getAsJsonObject();
                if (zhike == null) {
                    zhike = data.get("zhike");
                }
                groups = data.get("groups");
            }
        }
        if (groups != null && groups.isJsonArray()) {
            AdConfigPreferenceHelper.setAdConfig(mid, groups.toString());
        }
        if (zhike != null && zhike.isJsonArray()) {
            ZhiKeAdPreferenceHelper.setAD(mid, zhike.toString());
        }
    }

    /**
     * Fetches the cloud settings, stores them and applies them; once per process unless the
     * request fails.
     */
    private static void requestCloudConfig() {
        if (sCloudConfigRequested) {
            return;
        }
        sCloudConfigRequested = true;
        try {
            HttpRetrofit.RetrofitHolder.getApiManager().getCloudConfig(HttpUrlManager.getCloudConfigUrl())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.isSuccessful() && response.body() != null) {
                                    JsonElement root = new JsonParser().parse(response.body().string());
                                    if (root.isJsonObject() && root.getAsJsonObject().has("data")
                                            && root.getAsJsonObject().get("data").isJsonObject()) {
                                        root = root.getAsJsonObject().get("data");
                                    }
                                    final CloudControllerConfig config = new Gson().fromJson(root, CloudControllerConfig.class);
                                    if (config != null) {
                                        CloudConfigPreferenceHelper.setCloudControllerConfig(root.toString());
                                        // CloudController's maps are read on the main thread.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                CloudController.getCloudController().initADConfig(config);
                                            }
                                        });
                                    }
                                } else {
                                    sCloudConfigRequested = false;
                                }
                            } catch (Exception e) {
                                LogUtil.e("云控配置解析失败 " + e.getMessage());
                                sCloudConfigRequested = false;
                            } finally {
                                if (response.body() != null) {
                                    response.body().close();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            LogUtil.e("云控配置请求失败 " + t.getMessage());
                            // Asked again by the next load.
                            sCloudConfigRequested = false;
                        }
                    });
        } catch (Exception e) {
            LogUtil.e("云控配置请求失败 " + e.getMessage());
            sCloudConfigRequested = false;
        }
    }

    /**
     * The first group of the slot's stored config, or null when there is none or it has no
     * source.
     */
    static ADGroup readFirstGroup(String mid) {
        try {
            Type type = new TypeToken<List<ADGroup>>() {
            }.getType();
            List<ADGroup> groups = new Gson().fromJson(AdConfigPreferenceHelper.getAdConfig(mid), type);
            if (groups == null || groups.isEmpty()) {
                return null;
            }
            ADGroup group = groups.get(0);
            if (group == null || group.sdkSourceList == null || group.sdkSourceList.isEmpty()) {
                return null;
            }
            return group;
        } catch (Exception e) {
            LogUtil.e("广告配置解析失败 " + e.getMessage());
            return null;
        }
    }

    /**
     * A source key "appId|||codeId|||thirdAppKey" as its three parts, each trimmed, "" where a
     * part is missing.
     */
    static String[] splitKey(String key) {
        String[] result = {"", "", ""};
        if (key == null) {
            return result;
        }
        String[] keys = key.split("\\|\\|\\|");
        for (int i = 0; i < keys.length && i < 3; i++) {
            result[i] = keys[i].trim();
        }
        return result;
    }

    /**
     * The stat fields of one source of the slot's group, as VideoAD and InterstitialAD write them.
     */
    static HashMap<String, Object> sourceExtras(String mid, ADGroup group, SdkSource source) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("mk", mid);
        extras.put("sk", String.valueOf(source.sid));
        extras.put("sck", source.key);
        extras.put("p1", group.p1);
        extras.put("p2", group.p2);
        extras.put("pid", String.valueOf(group.pid));
        extras.put("group_id", group.group_id);
        extras.put("flow_id", String.valueOf(group.flow_id));
        return extras;
    }

    /**
     * The numeric mid for the stats, or -1 when the mid is not a number.
     */
    static int midNumber(String mid) {
        try {
            return Integer.parseInt(mid.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * True when the source "appId|||codeId" is in its silent period: status 1 for less than 30
     * minutes since lastSilentTime. After the 30 minutes the status becomes 2 (one more try);
     * without the heartbeat flag the status and the no-ad count are reset. The same rule as the
     * video and interstitial waterfalls.
     */
    static boolean isSilent(String appId, String codeId) {
        String spotKey = appId + "|||" + codeId;
        if (DayPreferenceHelper.getBoolean(spotKey + ":isHeartbeat", false)) {
            int keyStatus = DayPreferenceHelper.getInt(spotKey, 0);
            long lastSilentTime = DayPreferenceHelper.getLong(spotKey + "lastSilentTime", 0);
            if (keyStatus == 1 && System.currentTimeMillis() - lastSilentTime < 30 * 60 * 1000) {
                return true;
            } else if (keyStatus == 1) {
                DayPreferenceHelper.setInt(spotKey, 2);
            }
        } else {
            DayPreferenceHelper.setInt(spotKey, 0);
            DayPreferenceHelper.setInt(spotKey + "noAdCount", 0);
        }
        return false;
    }
}

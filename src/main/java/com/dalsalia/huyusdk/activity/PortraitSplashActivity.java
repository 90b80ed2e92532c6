/*
 * Shows a portrait splash ad by trying the ad entries passed in the intent one at a time, and
 * reports the result through local broadcasts "present", "dismiss", "click" or "noad". onCreate
 * takes the first entry, checks its extras and the silence state kept in DayPreferenceHelper,
 * picks a loader class by reflection and posts the wait timer mRunnable. On no ad, each attempt's
 * InnerSplashADListenerWithAD moves on through loadOptionalAD while entries remain and time is
 * left. When the timer fires, the saved entry whose "sk" is 20 is loaded through loadZhike, or the
 * screen ends with "noad". myFinish holds back outcomes that arrive while the activity is stopped
 * until onResume.
 */
package com.dalsalia.huyusdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.ReflectionUtils;
import com.dalsalia.huyusdk.utils.SpUtils;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.util.ArrayList;
import java.util.Map;

public class PortraitSplashActivity extends AppCompatActivity {
    /**
     * Extra key for the Serializable list of entries; startActivity writes it and onCreate reads
     * it back, so both must use this constant.
     */
    public static final String PORTRAIT_SPLASH_ADS = "PORTRAIT_SPLASH_ADS";
    public static final String MID = "mid";

    /**
     * Forwarded into every ADSlot and used as the lookup key for the CloudController wait time.
     */
    private String mid;

    private ViewGroup container;
    private TextView skipView;
    /**
     * Queue of entries still to try: onCreate and loadOptionalAD each remove index 0, so an empty
     * list means no fallback is left.
     */
    private ArrayList<PortraitSplashAD> mPortraitSplashADs;

    /**
     * Reset just before each load attempt so the timing stats in the listener measure only the
     * current entry; elapsedRealtime is not moved by wall-clock changes.
     */
    private long startTime;

    // 判断知客广告是否展示
    public boolean mZhiKeIsShowing = false;
    //判断云控
    private String sid;

    /**
     * Main-looper handler that owns mRunnable; removeCallbacks cancels the timer only when called
     * on this same handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True between onStop and onResume; while it is set, myFinish records the outcome instead of
     * finishing.
     */
    private boolean mStop = false;
    /**
     * Deferred outcome: set together with mAction by myFinish while stopped, and replayed by
     * onResume.
     */
    private boolean mShouldDismiss = false;
    private String mAction = "";

    /**
     * Last entry in the list whose "sk" parses to 20. It is not removed from the queue, so it may
     * also be tried in order. Null means the timer simply finishes with "noad".
     */
    private PortraitSplashAD mZhikePortraitSplashAD = null;

    /**
     * Set once by mRunnable; from then on shouldTryOptionalAD returns false, so a no-ad result
     * ends the screen instead of starting another fallback.
     */
    private boolean mTimeout = false;

    /**
     * Launches the splash with mid and the ordered entry list; an empty or null list makes
     * onCreate fail into its outer catch and end with "noad".
     */
    public static void startActivity(Context context, String mid, ArrayList<PortraitSplashAD> PortraitSplashADs) {
        LogUtil.e("ruannable2 startActivity");
        Intent intent = new Intent(context, PortraitSplashActivity.class);
        intent.putExtra(MID, mid);
        intent.putExtra(PORTRAIT_SPLASH_ADS, PortraitSplashADs);
        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // If the base onCreate throws, the caller still receives "noad" and the activity
            // finishes before any view or intent data is touched.
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            ReflectionUtils
                .changeSuperCalled(this);
            sendBroadcast("noad");
            finish();
            return;
        }
        try {
            setContentView(R.layout.hys_activity_splash);
            Window window = getWindow();
            // Lets content draw behind the status bar; on API 21+ the bar is made transparent and
            // on API 28+ the window extends into short-edge display cutouts, so the ad can fill
            // the screen.
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);//状态栏设透明
            }
            WindowManager.LayoutParams params = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(params);
            container = findViewById(R.id.hys_container_splash);
            skipView = findViewById(R.id.hys_skip_view);
            // Unchecked cast of the Serializable extra written by startActivity.
            mPortraitSplashADs =
                (ArrayList<PortraitSplashAD>) getIntent().getSerializableExtra(PORTRAIT_SPLASH_ADS);
            mid = getIntent().getStringExtra(MID);
            // Scans every entry, including the first, for one whose "sk" is 20. Later matches
            // replace earlier ones, and entries with a missing or non-numeric "sk" are skipped by
            // the empty catch.
            for (PortraitSplashAD portraitSplashAD : mPortraitSplashADs) {
                try {
                    if (Integer.parseInt(portraitSplashAD.getExtra().get("sk").toString()) == 20) {
                        mZhikePortraitSplashAD = portraitSplashAD;
                    }
                } catch (Exception e) {

                }
            }
            // The first entry is tried now; whatever remains in the list serves only as fallbacks.
            PortraitSplashAD mPortraitSplashAD = mPortraitSplashADs.remove(0);
            final String appId = mPortraitSplashAD.getAppId();
            final String codeId = mPortraitSplashAD.getCodeId();
            final String key = mPortraitSplashAD.getThirdAppKey();

            // These early exits return before the timer is posted, so no timeout fires later.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
                myFinish("noad");
                return;
            }

            LogUtil.e("Portrait Splash Activity onCreate 11 ");

            Map<String, Object> extra = mPortraitSplashAD.getExtra();

            if (extra == null || !extra.containsKey("sk")) {
                myFinish("noad");
                return;
            }

            LogUtil.e("Portrait Splash Activity onCreate 22 ");

            // A cast here, not toString as in the scan above: a non-String "sk" throws and the
            // outer catch ends with "noad".
            sid = (String) extra.get("sk");
            if (TextUtils.isEmpty(sid)) {
                myFinish("noad");
                return;
            }
            if (AndroidUtils.getApplicationContext() == null) {
                myFinish("noad");
                return;
            }
            // Key for the state shared with loadOptionalAD. For appId "a" and codeId "c" it is
            // "a|||c", which gives the keys "a|||c:isHeartbeat", "a|||clastSilentTime" and
            // "a|||cnoAdCount".
            String preKey = appId + "|||" + codeId;

            boolean isHeartbeat = DayPreferenceHelper
                .getBoolean(preKey + ":isHeartbeat", false);
            LogUtil.e(preKey + ":isHeartbeat:" + isHeartbeat);
            // Only status 1 is checked. If the silent time was stored less than 1800000 ms (30
            // minutes) ago, this entry is skipped: 10 minutes ago skips it, while 31 minutes ago
            // moves the key to status 2 and loads it. Without the heartbeat flag, both the status
            // and the no-ad count are reset to 0.
            if (isHeartbeat) {
                int keyStatus = DayPreferenceHelper.getInt(preKey, 0);
                LogUtil.e("keyStatus:" + keyStatus);
                long lastSilentTime =
                    DayPreferenceHelper.getLong(preKey + "lastSilentTime", 0L);  //上次静默时间
                if (keyStatus == 1 && (System.currentTimeMillis() - lastSilentTime < 1800000L)) {//如果是静默期
                    boolean hasOptionalAD = shouldTryOptionalAD();
                    LogUtil.e("onNoAD " + hasOptionalAD);
                    if (hasOptionalAD) {
                        // The skip path returns before the normal post below, so the timer has to
                        // be posted here before moving to the next entry.
                        mHandler.postDelayed(mRunnable,
                            CloudController.getCloudController().getWaitTime(mid) * 1000L);
                        loadOptionalAD();
                    } else {    //处理最后一个广告位没有返回结果的情况
                        LogUtil.e("没有开屏广告数据");
                        myFinish("noad");
                        mHandler.removeCallbacks(mRunnable);
                    }
                    return;
                } else if (keyStatus == 1 && (System.currentTimeMillis() - lastSilentTime
                    >= 1800000L)) {
                    //进入半静默期
                    DayPreferenceHelper.setInt(preKey, 2);
                }
            } else {
                //重置
                DayPreferenceHelper.setInt(preKey, 0);
                DayPreferenceHelper.setInt(preKey + "noAdCount", 0);
            }
            LogUtil.e("Portrait Splash Activity onCreate 33 " + sid);
            startTime = SystemClock.elapsedRealtime();

            // Loader choice: sc_type "api" gives the fixed class name, and any other sc_type looks
            // up the integer "sk" in PORTRAIT_SPLASH_SID_MAP. A null sc_type leaves the empty
            // name, which passes the null check but fails Class.forName in the try below, ending
            // with "noad".
            String loaderClassName = "";
            String scType = (String) mPortraitSplashAD.getExtra().get("sc_type");
            if (scType != null) {
                if ("api".equals(scType)) {
                    loaderClassName = "com.dalsalia.huyusdk.newApi.NewApiSplashAdLoader";
                } else {
                    // A non-numeric "sk" throws here, before the timer is posted, and ends in the
                    // outer catch.
                    loaderClassName = ThirdADSdk.PORTRAIT_SPLASH_SID_MAP.get(Integer.valueOf(sid));
                }
            }

            // Null here means the map has no loader for this "sk".
            if (loaderClassName == null) {
                myFinish("noad");
                return;
            }

            LogUtil.e("Portrait Splash Activity onCreate 44 " + CloudController
                .getCloudController().getWaitTime(mid) * 1000L);
            // Posted here before the first load, or above when the first slot is silent;
            // loadOptionalAD never reposts it, so the wait covers the whole chain. getWaitTime
            // is in seconds, e.g. 3 becomes 3000 ms.
            mHandler.postDelayed(mRunnable,
                CloudController.getCloudController().getWaitTime(mid) * 1000L);
            // The timer is already posted, so a failure in this block cancels it before finishing.
            try {
                final IPortraitSplashADLoader mPortraitSplashADLoader =
                    (IPortraitSplashADLoader) Class.forName(loaderClassName).newInstance();
                // Per-"sk" timeout from cloud config, passed into the slot for the loader.
                long sidTimeout = CloudController.getCloudController().getSidTimeout("" + sid);
                final ADSlot adSlot = new ADSlot.Builder()
                    .setAppId(appId)
                    .setCodeId(codeId)
                    .setThirdAppKey(key)
                    .setSid(mPortraitSplashAD.getSid())
                    .setTimeout(sidTimeout)
                    .setMid(mid)
                    .build();

                // Throttle: the stamp is keyed by codeId plus the slot's sid plus
                // ":lastRequestTime", while the interval is looked up by "sk". With a 60000 ms
                // interval and a stamp 20 s old, 20000 < 60000, so the entry is reported as no ad
                // at once and the loader is never called.
                long lastRequestTime = SpUtils.getLong(PortraitSplashActivity.this,
                    adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", 0L);
                long requestTime = CloudController.getCloudController().getSidIntervalTime(sid);
                if (System.currentTimeMillis() - lastRequestTime < requestTime) {
                    StatController
                        .uploadThirdADStat12(mPortraitSplashAD.getExtra(), "0", "sid请求过频", "0");
                    // Called synchronously, so this can chain straight into loadOptionalAD while
                    // onCreate is still running.
                    new InnerSplashADListenerWithAD(mPortraitSplashAD).onNoAD(new ADError("sid请求过频"));
                } else {
                    StatController.uploadThirdADStat12(mPortraitSplashAD.getExtra(), "1", "", "0");
                    // The load is posted to run after onCreate returns. Each listener is bound to
                    // its own entry, so stats go to that entry's extras.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {
                            mPortraitSplashADLoader
                                .loadSplashAD(PortraitSplashActivity.this, container, skipView,
                                    adSlot,
                                    new InnerSplashADListenerWithAD(mPortraitSplashAD),
                                    mPortraitSplashAD);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtil.e("Portrait Splash Activity onCreate 55 " + e.getMessage());
                mHandler.removeCallbacks(mRunnable);
                myFinish("noad");
            }
        } catch (Exception e) {
            e.printStackTrace();
            myFinish("noad");
        }
    }

    /**
     * Replays an outcome that arrived while stopped. For example, if the user switched away during
     * loading and onNoAD called myFinish("noad"), the finish and the broadcast happen only now.
     */
    @Override protected void onResume() {
        super.onResume();
        mStop = false;
        if (mShouldDismiss) {
            myFinish(mAction);
        }
    }

    /**
     * Overload taking an action string. It sends an empty Intent through LocalBroadcastManager, so
     * only receivers registered there in this process get it.
     */
    public void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(PortraitSplashActivity.this).sendBroadcast(intent);
    }

    /**
     * One instance per load attempt; mPortraitSplashAD is the entry the attempt was built from and
     * is used for every stat upload.
     */
    private class InnerSplashADListenerWithAD implements SplashADListenerWithAD {
        private PortraitSplashAD mPortraitSplashAD;

        public InnerSplashADListenerWithAD(PortraitSplashAD PortraitSplashAD) {
            mPortraitSplashAD = PortraitSplashAD;
        }

        /**
         * Countdown ticks are ignored.
         */
        @Override public void onADTick(long millisUntilFinished) {

        }

        @Override public void onADDismissed() {
            myFinish("dismiss");
        }

        /**
         * Uploads a failure stat with the milliseconds since startTime, then tries the next entry
         * or ends with "noad". The timer keeps running across fallbacks, so the total wait stays
         * bounded.
         */
        @Override public void onNoAD(ADError error) {
            boolean hasOptionalAD = shouldTryOptionalAD();
            StatController.uploadThirdADStat(mPortraitSplashAD.getExtra(), "0", error.getMessage(),
                String.valueOf(SystemClock.elapsedRealtime() - startTime));

            LogUtil.e("onNoAD " + hasOptionalAD);
            if (hasOptionalAD) {
                loadOptionalAD();
            } else {    //处理最后一个广告位没有返回结果的情况
                LogUtil.e("没有开屏广告数据");
                myFinish("noad");
                mHandler.removeCallbacks(mRunnable);
            }
        }

        /**
         * The timer is removed first so the timeout path cannot cut off a visible ad. The "sk"
         * read here comes from the presented ad, while the stats use this listener's entry.
         */
        @Override public void onADPresent(IAD ad) {
            //开屏展示
            sendBroadcast("present");
            mHandler.removeCallbacks(mRunnable);

            Log.e("currentSid", ad.getExtra().get("sk").toString());

            String currentSid = ad.getExtra().get("sk").toString();

            // mZhiKeIsShowing becomes true only when the presented ad's "sk" is 20.
            if (currentSid != null && !currentSid.trim().equals("")) {
                if (Integer.valueOf(currentSid) == 20) {
                    mZhiKeIsShowing = true;
                } else {
                    mZhiKeIsShowing = false;
                }
            }

            StatController
                .uploadThirdADStat(mPortraitSplashAD.getExtra(), "1", "", String.valueOf(
                    SystemClock.elapsedRealtime() - startTime));
            StatController.uploadShowStat(mPortraitSplashAD);
        }

        /**
         * Ends the screen with "click" first; finish is asynchronous, so the click stat and the
         * timestamped entry in MyInstallReceiver.clickTreeMap are still recorded.
         */
        @Override public void onADClicked(IAD ad) {
            myFinish("click");
            //点击上报
            StatController.uploadClickStat(mPortraitSplashAD);
            //点击事件统计
            MyInstallReceiver.clickTreeMap.put(System.currentTimeMillis(), ad);
        }

        /**
         * Reports a successful fill with the loader's request id; showing is reported separately
         * in onADPresent.
         */
        @Override public void onADLoaded(IAD ad, String requestId) {
            StatController.uploadThirdADStat8(ad.getExtra(), "1", "成功", requestId);
        }
    }

    /**
     * Loads the next queued entry with the same checks as onCreate, except that it skips the empty
     * appId/codeId and application-context checks and never posts the timer. Precondition: the
     * list is non-empty, which callers ensure through shouldTryOptionalAD, since remove(0) on an
     * empty list throws.
     */
    private void loadOptionalAD() {
        PortraitSplashAD mPortraitSplashAD = mPortraitSplashADs.remove(0);
        final String appId = mPortraitSplashAD.getAppId();
        final String codeId = mPortraitSplashAD.getCodeId();
        final String key = mPortraitSplashAD.getThirdAppKey();

        LogUtil.e("尝试加载填充广告" + (SystemClock.elapsedRealtime() - startTime));
        Map<String, Object> extra = mPortraitSplashAD.getExtra();

        if (extra == null || !extra.containsKey("sk")) {
            myFinish("noad");
            return;
        }
        String sidValue = (String) extra.get("sk");
        if (TextUtils.isEmpty(sidValue)) {
            myFinish("noad");
            return;
        }

        String preKey = appId + "|||" + codeId;

        boolean isHeartbeat = DayPreferenceHelper
            .getBoolean(preKey + ":isHeartbeat", false);
        LogUtil.e(preKey + ":isHeartbeat:" + isHeartbeat);
        if (isHeartbeat) {
            int keyStatus = DayPreferenceHelper.getInt(preKey, 0);
            LogUtil.e("keyStatus:" + keyStatus);
            long lastSilentTime =
                DayPreferenceHelper.getLong(preKey + "lastSilentTime", 0L);  //上次静默时间
            // A silent entry is skipped by recursing to the next one; each call removes an entry,
            // so the depth is bounded by the list size.
            if (keyStatus == 1 && (System.currentTimeMillis() - lastSilentTime < 1800000L)) {//如果是静默期
                boolean hasOptionalAD = shouldTryOptionalAD();
                LogUtil.e("onNoAD " + hasOptionalAD);
                if (hasOptionalAD) {
                    loadOptionalAD();
                } else {    //处理最后一个广告位没有返回结果的情况
                    LogUtil.e("没有开屏广告数据");
                    myFinish("noad");
                    mHandler.removeCallbacks(mRunnable);
                }
                return;
            } else if (keyStatus == 1 && (System.currentTimeMillis() - lastSilentTime
                >= 1800000L)) {
                //进入半静默期
                DayPreferenceHelper.setInt(preKey, 2);
            }
        } else {
            //重置
            DayPreferenceHelper.setInt(preKey, 0);
            DayPreferenceHelper.setInt(preKey + "noAdCount", 0);
        }
        // Restarted so the next stats measure this entry alone.
        startTime = SystemClock.elapsedRealtime();

        String loaderClassName = "";
        String scType = (String) mPortraitSplashAD.getExtra().get("sc_type");
        if (scType != null) {
            if ("api".equals(scType)) {
                loaderClassName = "com.dalsalia.huyusdk.newApi.NewApiSplashAdLoader";
            } else {
                // Integer.valueOf runs outside the try, so a non-numeric "sk" throws to the
                // caller.
                loaderClassName = ThirdADSdk.PORTRAIT_SPLASH_SID_MAP.get(Integer.valueOf(sidValue));
            }
        }
        if (loaderClassName == null) {
            myFinish("noad");
            return;
        }
        try {
            final IPortraitSplashADLoader mPortraitSplashADLoader =
                (IPortraitSplashADLoader) Class.forName(loaderClassName).newInstance();
            long sidTimeout = CloudController.getCloudController().getSidTimeout("" + sidValue);
            final ADSlot adSlot = new ADSlot.Builder()
                .setAppId(appId)
                .setCodeId(codeId)
                .setThirdAppKey(key)
                .setSid(mPortraitSplashAD.getSid())
                .setTimeout(sidTimeout)
                .setMid(mid)
                .build();

            long lastRequestTime = SpUtils.getLong(PortraitSplashActivity.this,
                adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", 0L);
            long requestTime = CloudController.getCloudController().getSidIntervalTime(sidValue);
            // Same throttle as in onCreate; a throttled entry reports no ad synchronously and may
            // recurse through onNoAD to the next entry.
            if (System.currentTimeMillis() - lastRequestTime < requestTime) {
                StatController.uploadThirdADStat12(
                    mPortraitSplashAD.getExtra(), "0", "sid请求过频", "0");
                new InnerSplashADListenerWithAD(mPortraitSplashAD).onNoAD(new ADError("sid请求过频"));
            } else {
                StatController.uploadThirdADStat12(mPortraitSplashAD.getExtra(), "1", "", "0");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        mPortraitSplashADLoader
                            .loadSplashAD(PortraitSplashActivity.this, container, skipView, adSlot,
                                new InnerSplashADListenerWithAD(mPortraitSplashAD),
                                mPortraitSplashAD);
                    }
                });
            }
        } catch (Exception e) {
            myFinish("noad");
        }
    }

    /**
     * Loads the saved entry whose "sk" is 20 after the timer fires. Unlike the other paths, it has
     * no silence check, ignores sc_type, and builds the slot without a third app key or sid.
     * Because mTimeout is already true, a no-ad result here ends the screen with "noad".
     */
    private void loadZhike() {
        final String appId = mZhikePortraitSplashAD.getAppId();
        final String codeId = mZhikePortraitSplashAD.getCodeId();

        LogUtil.e("尝试加载填充广告" + (SystemClock.elapsedRealtime() - startTime));
        Map<String, Object> extra = mZhikePortraitSplashAD.getExtra();

        if (extra == null || !extra.containsKey("sk")) {
            myFinish("noad");
            return;
        }
        String sidValue = (String) extra.get("sk");
        if (TextUtils.isEmpty(sidValue)) {
            myFinish("noad");
            return;
        }
        startTime = SystemClock.elapsedRealtime();

        String loaderClassName = ThirdADSdk.PORTRAIT_SPLASH_SID_MAP.get(Integer.parseInt(sidValue));
        if (loaderClassName == null) {
            myFinish("noad");
            return;
        }
        try {
            final IPortraitSplashADLoader mPortraitSplashADLoader =
                (IPortraitSplashADLoader) Class.forName(loaderClassName).newInstance();
            long sidTimeout = CloudController.getCloudController().getSidTimeout("" + sidValue);
            final ADSlot adSlot = new ADSlot.Builder()
                .setAppId(appId)
                .setCodeId(codeId)
                .setTimeout(sidTimeout)
                .setMid(mid)
                .build();

            long lastRequestTime = SpUtils.getLong(PortraitSplashActivity.this,
                adSlot.getCodeId() + adSlot.getSid() + ":lastRequestTime", 0L);
            long requestTime = CloudController.getCloudController().getSidIntervalTime(sidValue);
            if (System.currentTimeMillis() - lastRequestTime < requestTime) {
                StatController.uploadThirdADStat12(mZhikePortraitSplashAD.getExtra(), "0", "sid请求过频", "0");
                new InnerSplashADListenerWithAD(mZhikePortraitSplashAD)
                    .onNoAD(new ADError("sid请求过频"));
            } else {
                StatController.uploadThirdADStat12(extra, "1", "", "0");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        mPortraitSplashADLoader
                            .loadSplashAD(PortraitSplashActivity.this, container, skipView, adSlot,
                                new InnerSplashADListenerWithAD(mZhikePortraitSplashAD),
                                mZhikePortraitSplashAD);
                    }
                });
            }
        } catch (Exception e) {
            myFinish("noad");
        }
    }

    /**
     * False once the queue is empty or the timer has fired. With a list of 3, for example, 2
     * remain after onCreate removes one, and fallbacks are allowed until mTimeout is set.
     */
    private boolean shouldTryOptionalAD() {
        if (mPortraitSplashADs.size() == 0 || mTimeout) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Cancels the timer so it cannot run against a destroyed activity; errors from the base
     * onDestroy are swallowed.
     */
    @Override protected void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        try {
            super.onDestroy();
        } catch (Throwable t) {
        }
    }

    /**
     * Runs once after the wait time. mTimeout is set before loading, so any later onNoAD finishes
     * the screen rather than pulling another fallback.
     */
    private Runnable mRunnable = new Runnable() {
        @Override public void run() {
            LogUtil.e("竖屏waittime到了");
            mTimeout = true;
            if (mZhikePortraitSplashAD == null) {
                myFinish("noad");
            } else {
                loadZhike();
            }
        }
    };

    @Override protected void onStop() {
        super.onStop();
        mStop = true;
    }

    /**
     * Single exit point for outcomes. While stopped it only stores the action, and a later call
     * overwrites it, so onResume replays the last one; otherwise it finishes and then broadcasts
     * the action.
     */
    public void myFinish(String action) {
        if (mStop) {
            mShouldDismiss = true;
            mAction = action;
        } else {
            finish();
            sendBroadcast(action);
        }
    }

    /**
     * Back is ignored, so the screen closes only through myFinish.
     */
    @Override public void onBackPressed() {
        return;
    }

}

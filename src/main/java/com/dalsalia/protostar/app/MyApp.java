package com.dalsalia.protostar.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.JumpParamBean;
import com.dalsalia.protostar.bean.PushRewardBean;
import com.dalsalia.protostar.common.notification.MyNotificationManager;
import com.dalsalia.protostar.helper.ObjectBoxManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.sdk.Feedback;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.sdk.AbstractMainSDK;
import com.dalsalia.sdk.AbstractProcess;
import com.dalsalia.sdk.AbstractShumei;
import com.dalsalia.sdk.AbstractTimeMeasure;
import com.dalsalia.sdk.MiitHelper;
import com.dalsalia.sdk.push.AbstractAllPush;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AGApplication;
import org.cocos2dx.lua.XLBuglyReport;

/**
 * The application. onCreate runs the start-up set-up once per process; secondary processes
 * ("package:suffix") stop after the parent's set-up. The static fields below are shared state
 * that screens read and write directly.
 */
public class MyApp extends AGApplication {
    private static final String TAG = "MyApp";

    /**
     * Manifest meta-data holding the Bugly app id. Without it crash reporting is not started.
     */
    private static final String META_BUGLY_APPID = "BUGLY_APPID";

    /**
     * The application context, set first thing in onCreate.
     */
    public static Context mContext;

    /**
     * Start-up time in milliseconds; the start-up logs print their time relative to it.
     */
    public static long time;

    /**
     * True when this process is the first launch after install. The stored flag is cleared as soon
     * as it is read, so only this process sees true.
     */
    public static boolean isFirstRun;

    /**
     * True while the splash fragment is attached.
     */
    public static boolean isSplash;

    /**
     * A jump from a push message, opened once the splash has gone and then cleared.
     */
    public static JumpParamBean jumpMsg;

    /**
     * A push reward waiting to be shown by the next screen, which clears it.
     */
    public static PushRewardBean.DataBean sPushReward;

    /**
     * Live activities, oldest first, so the last entry is the newest.
     */
    public static List<Activity> activities = new ArrayList<>();

    /**
     * True while no activity of the app is started, i.e. the app is in the background.
     */
    public static boolean isRunInBackground;

    public static boolean showAD;

    /**
     * Feed-ad slot prepared for the home screen, kept so it can be reused.
     */
    public static ADSlot preAdSlot;

    public static boolean videoPlayState;

    /**
     * Share clicks counted for the wallet share badges.
     */
    public static int wxFriends;
    public static int wxPYQ;

    /**
     * Set when a share has been started; the share result handling reads it.
     */
    public static boolean shareTAG;

    /**
     * The device's guest open id (DataMgr.getVisitorOpenID), set in onCreate.
     */
    public static String visitorOpenID;

    private int startedActivityCount;

    @Override
    public void onCreate() {
        time = System.currentTimeMillis();
        mContext = getApplicationContext();
        // Strings and colours read without a context (the home tabs' titles among them).
        ResourceUtils.init(mContext);
        super.onCreate();

        if (isSecondaryProcess()) {
            return;
        }

        AbstractTimeMeasure.start(AbstractTimeMeasure.KEY_APP_START);

        isFirstRun = PrefUtils.getFirstLaunchAppStatue(this);
        if (isFirstRun) {
            PrefUtils.setFirstLaunchAppStatue(this, false);
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycle());
        // The open id a guest login sends; made once and kept in the preferences.
        visitorOpenID = DataMgr.getInstance().getVisitorOpenID(this);

        // Level 1: errors and worse are uploaded.
        Logger.init(1, this);
        // ObjectBoxManager.getBoxStore builds the store again on first use if this fails.
        try {
            ObjectBoxManager.init(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String buglyAppId = getBuglyAppId();
        if (!TextUtils.isEmpty(buglyAppId)) {
            XLBuglyReport.initCrashReport(buglyAppId, BuildConfig.VERSION_NAME, BuildConfig.DEBUG);
        }
        MyNotificationManager.initNotificationChannel(this);
        AppApi.init();

        //推送
        AbstractAllPush.init(this, GameConfig.appId, GameConfig.appId, GameConfig.isDebug);
        //数美
        AbstractShumei.init(this);
        //客服（七鱼）
        Feedback.init(GameConfig.isDebug);
        //OAID
        initOaid();
        //MainSDK, started only when the server switch allows it
        AbstractMainSDK.init(this);

        L.i(TAG, "onCreate time:", System.currentTimeMillis() - time);
    }

    /**
     * The OAID arrives asynchronously and is stored for the request parameters that send it.
     */
    private void initOaid() {
        try {
            new MiitHelper(oaid -> {
                if (!TextUtils.isEmpty(oaid)) {
                    PrefUtils.setOaid(mContext, oaid);
                }
            }).getDeviceIds(this);
        } catch (Throwable e) {
            // The MSA SDK is missing or refused on this device; the stored OAID stays as it was.
            e.printStackTrace();
        }
    }

    private String getBuglyAppId() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(META_BUGLY_APPID);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A process named "package:suffix" is one of the app's secondary processes. An unknown name
     * counts as the main process.
     */
    private boolean isSecondaryProcess() {
        String processName = AbstractProcess.getProcessName(android.os.Process.myPid());
        return processName != null && processName.startsWith(getPackageName() + ":");
    }

    private class ActivityLifecycle implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            isRunInBackground = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivityCount > 0) {
                startedActivityCount--;
            }
            isRunInBackground = startedActivityCount == 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}

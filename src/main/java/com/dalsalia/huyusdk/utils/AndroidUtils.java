/*
 * Holds the SDK's process-wide identity and device state in static fields and builds the
 * pipe-separated info strings sent with requests. init stores the app, user and device
 * identifiers, then the application context and activity. It also installs a database upgrade
 * listener and clears day-limit preferences. Lifecycle callbacks and two broadcast receivers are
 * registered once per process. getAPPINFO, getADINFO and getUINFO read those fields, so they are
 * complete only after init has run. The lifecycle callbacks adjust the orientation and screen-on
 * flag of a few named third-party ad activities, and drop mActivity when that activity is
 * destroyed.
 */
package com.dalsalia.huyusdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.j256.ormlite.support.ConnectionSource;
import com.ta.utdid2.device.UTDevice;
import com.dalsalia.huyusdk.db.DatabaseSQLiteHelper;
import com.dalsalia.huyusdk.db.DatabaseVersionUpdate;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.receiver.PowerConnectionReceiver;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;

import java.util.Locale;
import java.util.UUID;

public class AndroidUtils {

    /**
     * The constants below feed getADINFO in the order adSdkId, systemVersion, systemType,
     * sdkVersion.
     */
    public static final int adSdkId = 1;
    public static final int systemType = 1;      //Android

    /**
     * Read once from the running OS when the class loads, e.g. 28 on an API 28 device.
     */
    public static final int systemVersion = Build.VERSION.SDK_INT;

    public static final int sdkVersion = 49;

    public static final int version = 49;

    /**
     * Volatile, so a value written by setSpotId on one thread is seen by readers on other threads.
     */
    public static volatile int spotId;

    //media提供
    public static String appid, appkey, deviceId;
    public static int appVersionCode;
    public static String imei;
    /**
     * 穿山甲投放视频广告，视频如果是横的，会出现很大空白，测试，当页面的Activity的状态改变时（onResume...），对其进行相应的旋转
     */
    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Matching on the class-name string needs no import of the ad library's classes.
            // Switching a fixed LANDSCAPE request to SENSOR_LANDSCAPE keeps the video in landscape
            // but lets it follow the device between the two landscape sides.
            if ("com.ss.tk.oas.activity.TTRewardVideoActivity".equals(activity.getClass().getName()) &&
                    activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            //广点通 横屏播放
            if ("com.qq.e.ads.LandscapeADActivity".equals(activity.getClass().getName())) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            //汇川 横屏播放
            if ("com.mintegral.msdk.reward.player.MTGRewardVideoActivity".equals(activity.getClass().getName()) &&
                    activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            if ("com.ss.tk.oas.activity.TTRewardVideoActivity".equals(activity.getClass().getName()) &&
                    activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set once when the activity is created, so the screen stays on for the whole life of
            // that activity's window.
            if ("com.mintegral.msdk.reward.player.MTGRewardVideoActivity".equals(activity.getClass().getName())) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the static reference only when the destroyed activity is the stored one.
            // Destroying any other activity leaves it in place, and after clearing, getUserAgent
            // stops posting to the dead activity.
            if (activity == mActivity) {
                mActivity = null;
            }
        }
    };


    public static void setDeviceId(String deviceId) {
        try {
            // A null id makes replaceAll throw, which ends here as an empty string that getAPPINFO
            // later fills from UTDevice. Replacing '|' with ':' stops the id from adding
            // separators to the APPINFO string, e.g. "a|b" becomes "a:b".
            AndroidUtils.deviceId = deviceId.replaceAll("\\|", ":");
        } catch (Exception e) {
            AndroidUtils.deviceId = "";
        }
    }

    public static void setAppid(String appid) {
        AndroidUtils.appid = appid;
    }

    public static void setAppkey(String appkey) {
        AndroidUtils.appkey = appkey;
    }

    /**
     * Must run with a valid context before getAPPINFO is built, otherwise appVersionCode stays 0.
     */
    public static void setAppVersionCode(Context context) {
        appVersionCode = getAppVersionCode(context);
    }

    /**
     * 获取当前应用版本code
     */
    private static int getAppVersionCode(Context context) {
        int appVersionCode = 0;

        PackageInfo packageInfo;
        try {
            // Flags 0 asks for no extra package data. A NameNotFoundException leaves the result at
            // its initial 0.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersionCode;
    }

    public static void setImei(Context mContext) {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Falls back to getMarkID when READ_PHONE_STATE is not granted or the returned id is
            // empty. Any exception also falls back to getMarkID.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                imei = getMarkID();
            } else {
                imei = tm.getDeviceId();
                if (TextUtils.isEmpty(imei)) {
                    imei = getMarkID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = getMarkID();
        }
    }

    /**
     * Builds a pseudo id from build properties with no permission needed; the same device build
     * gives the same UUID on every call.
     */
    public static String getMarkID() {
        String m_szBoardID = Build.BOARD;
        String m_szBrandID = Build.BRAND;
        String m_szCpuABI = Build.CPU_ABI;
        String m_szDeviceID = Build.DEVICE;
        String m_szDisplayID = Build.DISPLAY;
        String m_szHostID = Build.HOST;
        String m_szFingerID = Build.ID;
        String m_szManufacturerID = Build.MANUFACTURER;
        String m_szModelID = Build.MODEL;
        String m_szProductID = Build.PRODUCT;
        String m_szTagsID = Build.TAGS;
        String m_szTypeID = Build.TYPE;
        String m_szUserID = Build.USER;
        // Concatenates "35" with the last digit of each of 13 property lengths into a 15-character
        // digit string, e.g. a BOARD of length 12 adds "2" and a BRAND of length 7 adds "7".
        String m_szDevID = "35" + m_szBoardID.length() % 10 + m_szBrandID.length() % 10 + m_szCpuABI.length() % 10 +
                m_szDeviceID.length() % 10 + m_szDisplayID.length() % 10 + m_szHostID.length() % 10 + m_szFingerID.length() % 10 + m_szManufacturerID.length() % 10 +
                m_szModelID.length() % 10 + m_szProductID.length() % 10 + m_szTagsID.length() % 10 + m_szTypeID.length() % 10 + m_szUserID.length() % 10;
        String m_szSerial = Build.SERIAL;
        // Each 32-bit hash code is sign-extended into one 64-bit half of the UUID, so the result
        // changes whenever either the digit string's hash or the serial's hash changes.
        UUID uuid = new UUID(m_szDevID.hashCode(), m_szSerial.hashCode());
        return uuid.toString();
    }

    public static String getAPPINFO() {
        // Fills an empty device id lazily from UTDevice once a context exists; the value stays in
        // deviceId for later calls.
        if (TextUtils.isEmpty(deviceId) && applicationContext != null) {
            deviceId = UTDevice.getUtdid(applicationContext);
        }

        // Joined as appid|appkey|appVersionCode|deviceId|area|language, e.g.
        // "id|key|12|dev|US|en". A null field is appended as the text "null".
        StringBuilder loginInfo = new StringBuilder()
                .append(appid).append("|")
                .append(appkey).append("|")
                .append(appVersionCode).append("|")
                .append(deviceId).append("|")
                .append(area).append("|")
                .append(language);

        // Strips every line feed a field value may contain, leaving a single-line string.
        return loginInfo.toString().replaceAll("\n", "");
    }

    public static String getADINFO() {
        // With the constants above and SDK_INT 28 this yields "1|28|1|49"; note that systemVersion
        // comes before systemType.
        StringBuilder loginInfo = new StringBuilder()
                .append(adSdkId).append("|")
                .append(systemVersion).append("|")
                .append(systemType).append("|")
                .append(sdkVersion);

        return loginInfo.toString().replaceAll("\n", "");
    }

    /**
     * Gives gameUserId|gameAppId, both set by init through setters that reject empty values.
     * Before init, both appear as the text "null".
     */
    public static String getUINFO() {
        StringBuilder loginInfo = new StringBuilder()
                .append(gameUserId).append("|")
                .append(gameAppId);

        try {
            return loginInfo.toString().replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return loginInfo.toString();
        }
    }

    //语言
    public static String language = Locale.getDefault().getLanguage();

    //地区
    public static String area = Locale.getDefault().getCountry();

    public static String APPINFO;
    public static String ADINFO = "";
    public static String UINFO;
    public static String USERAGENT;
    /**
     * A cache that getUserAgent's UI-thread task fills; it stays empty until that task has run
     * once.
     */
    public static String userAgent = "";

    /**
     * Holds the application context rather than an activity, so keeping it in a static field
     * retains no activity; volatile and the synchronized accessors make writes visible across
     * threads.
     */
    private static volatile Context applicationContext;
    public static boolean first = true;

    /**
     * Set by the eight-argument init and cleared by the destroy callback; getUserAgent needs it to
     * reach the UI thread.
     */
    public static Activity mActivity;

    /**
     * Does the shared setup without game ids, oaid or spot id and registers no receivers. Because
     * the parameter shadows the static field, this overload does not store the activity in
     * mActivity.
     */
    @Deprecated
    public static void init(String appId, String appKey, String deviceId, Activity mActivity) {
        setAppid(appId);
        setAppkey(appKey);
        setDeviceId(deviceId);
        // The context-dependent setters run before applicationContext is assigned, so they are
        // handed the context directly instead of reading the static field.
        setAppVersionCode(mActivity.getApplicationContext());
        setImei(mActivity.getApplicationContext());

        //初始化上下文
        applicationContext = mActivity.getApplicationContext();

        // Sends schema upgrades of the SDK database to DatabaseVersionUpdate.upgrade, passing on
        // the old and new version numbers.
        DatabaseSQLiteHelper.getDatabaseSQLiteHelper().setDatabaseOnUpgradeListener(new DatabaseSQLiteHelper.DatabaseOnUpgradeListener() {
            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                DatabaseVersionUpdate.upgrade(database, connectionSource, oldVersion, newVersion);
            }
        });

        //剔除`日限制`历史数据
        DayPreferenceHelper.delete();

        // The register flag keeps the callbacks from being added a second time when init is called
        // again; release resets the flag.
        if (!register) {
            //注册activity监听器,处理穿山甲视频广告横屏竖屏问题
            mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            register = true;
        }
    }

    public static String gameUserId;      //游戏用户id
    public static String gameAppId;      //游戏应用id
    public static String oaId;           //设备唯一标识

    public static void setGameUserId(String gameUserId) {
        if (TextUtils.isEmpty(gameUserId)) {
            throw new IllegalArgumentException("ADSlot 必须要传gameUserId参数");
        }
        AndroidUtils.gameUserId = gameUserId;
    }

    public static void setGameAppId(String gameAppId) {
        if (TextUtils.isEmpty(gameAppId)) {
            throw new IllegalArgumentException("ADSlot 必须要传gameAppId参数");
        }
        AndroidUtils.gameAppId = gameAppId;
    }

    public static void setOaId(String oaId) {
        if (TextUtils.isEmpty(oaId)) {
            AndroidUtils.oaId = "";
        } else {
            AndroidUtils.oaId = oaId;
        }
    }

    public static void setSpotId(int spotId) {
        AndroidUtils.spotId = spotId;
    }

    public final static String DSP_VERSION = "2";
    private static boolean register;
    private static boolean move;

    /**
     * Synchronized on the class, so concurrent init calls cannot interleave the flag checks and
     * receiver registration below.
     */
    synchronized public static void init(String appId, String appKey, String deviceId, String gameUserId,
                                         String gameAppId, String oaId, int spotId,
                                         Activity mActivity) {
        setAppid(appId);
        setAppkey(appKey);
        setDeviceId(deviceId);
        setAppVersionCode(mActivity.getApplicationContext());
        setImei(mActivity.getApplicationContext());
        // setGameUserId and setGameAppId throw IllegalArgumentException on a null or empty value.
        // That exception leaves init after the identifiers above are set but before the context,
        // listener, callbacks and receivers are installed.
        setGameUserId(gameUserId);
        setGameAppId(gameAppId);
        setOaId(oaId);
        setSpotId(spotId);

        //初始化上下文
        applicationContext = mActivity.getApplicationContext();
        // Stored so that getUserAgent can post work to the UI thread.
        AndroidUtils.mActivity = mActivity;

        DatabaseSQLiteHelper.getDatabaseSQLiteHelper().setDatabaseOnUpgradeListener(new DatabaseSQLiteHelper.DatabaseOnUpgradeListener() {
            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                DatabaseVersionUpdate.upgrade(database, connectionSource, oldVersion, newVersion);
            }
        });

        //剔除`日限制`历史数据
        DayPreferenceHelper.delete();

        if (!register) {
            // The debug export runs only on the first registration in a process, or again after
            // release has reset the flag.
            if (AppDirHelper.isDebugOpen()) {
                //debug模式下，导出配置文件目录
                DebugUtils.exportSp(applicationContext);
                DebugUtils.exportFiles(applicationContext);
            }

            //注册activity监听器,处理穿山甲视频广告横屏竖屏问题
            mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            register = true;
        }

        // The null checks make each receiver a one-time registration, and release never nulls
        // these fields, so later init calls never register them again.
        if (mMyInstallReceiver == null) {
            mMyInstallReceiver = new MyInstallReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // would match none of them.
            filter.addDataScheme("package");

            mActivity.getApplicationContext().registerReceiver(mMyInstallReceiver, filter);
        }

        //注册电源状态接收广播
        if (mPowerReceiver == null) {
            mPowerReceiver = new PowerConnectionReceiver();
            final IntentFilter powerFilter = new IntentFilter();
            powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            powerFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            powerFilter.addAction(Intent.ACTION_BATTERY_LOW);
            // ACTION_BATTERY_CHANGED is sticky, so the receiver is also handed the latest battery
            // state right after registration.
            powerFilter.addAction(Intent.ACTION_BATTERY_OKAY);

            mActivity.getApplicationContext().registerReceiver(mPowerReceiver, powerFilter);
        }
    }

    public static PowerConnectionReceiver mPowerReceiver;
    public static MyInstallReceiver mMyInstallReceiver;

    /**
     * Unregisters the callbacks and clears their flag, so the next init registers the callbacks
     * again. The receivers stay registered.
     */
    public static void release() {
        // The instanceof check skips unregistering when no context was ever stored or when the
        // stored one is not an Application.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        register = false;
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setApplicationContext(Context mContext) {
        // Keeps only the application context of whatever is passed in; a null argument throws
        // NullPointerException.
        applicationContext = mContext.getApplicationContext();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * runOnUiThread runs the task at once when the caller is already on the UI thread, and only
     * then does this call return a fresh value. From any other thread it returns the earlier
     * cache, which is empty on the first call.
     */
    public static String getUserAgent() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A WebView must be created on the UI thread, hence the posting. Any
                        // failure here leaves the cached value unchanged.
                        WebView webView = new WebView(getApplicationContext());
                        WebSettings webSettings = webView.getSettings();
                        userAgent = webSettings.getUserAgentString();
                    } catch (Exception e) {
                    }
                }
            });
        }
        return userAgent;
    }

    public static int getDisplayWidth() {
        // Needs applicationContext to be set by init or setApplicationContext; before that, this
        // and getDisplayHeight throw NullPointerException.
        return applicationContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return applicationContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 检查应用是否已安装
     *
     * @param context
     * @param packageName 包名
     * @return 已安装:true 未安装:false
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // GET_UNINSTALLED_PACKAGES also matches a package that was removed with its data kept.
            // A missing package throws NameNotFoundException, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}

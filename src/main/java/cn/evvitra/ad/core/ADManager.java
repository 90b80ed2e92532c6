package cn.evvitra.ad.core;

import android.content.Context;

import cn.evvitra.ad.news.EvvitraWebFragment;
import cn.evvitra.ad.utils.AppUtil2;

/**
 * Entry of the SDK: init once with the app id the service gave the app.
 */
public class ADManager {
    private static ADManager instance;
    private static final AppInfo appInfo = new AppInfo();
    private static boolean sdkDebug;

    private ADManager() {
    }

    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    /**
     * Keeps the app id for every later request; the SDK logs (AppUtil2.logLong) when the app is
     * debuggable.
     */
    public void init(Context context, String appId) {
        appInfo.appid = appId;
        sdkDebug = AppUtil2.isDebuggable(context);
    }

    /**
     * Never null; its app id is null until init.
     */
    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static boolean isSDKDebug() {
        return sdkDebug;
    }

    /**
     * A page showing data, the link of a news item.
     */
    public EvvitraWebFragment getEvvitraWebFragment(String data) {
        return EvvitraWebFragment.newInstance(data);
    }

    public static class AppInfo {
        private String appid;

        public String getAppid() {
            return appid;
        }
    }
}

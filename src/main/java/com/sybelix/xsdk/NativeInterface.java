package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.UUID;

import org.cocos2dx.lua.AppSigning;

/**
 * Device and app facts the game and the hall ask for by name (network, signal, carrier, version,
 * device id), plus clipboard and system share. Static: the context comes from init or setContext,
 * and falls back to GlobalVariables.application before either has run.
 */
public class NativeInterface {

    private static final String TAG = "NativeInterface";

    /**
     * getInternetStatus values. Mobile networks report their generation, or MOBILE when it is not
     * known.
     */
    static final String NET_WIFI = "WIFI";
    static final String NET_NONE = "NONE";
    static final String NET_MOBILE = "MOBILE";

    static final String PREFS_NAME = "xsdk_native";
    static final String KEY_OPEN_UDID = "openudid";

    /**
     * Always an application context, so holding it statically leaks no activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Activity activity) {
        setContext(activity);
    }

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context() {
        if (sContext != null) {
            return sContext;
        }
        return GlobalVariables.application;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (mobile of unknown generation) or "NONE" when no
     * network is connected (or the state cannot be read).
     */
    public static String getInternetStatus() {
        Context context = context();
        if (context == null) {
            return NET_NONE;
        }
        NetworkInfo info;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            Log.w(TAG, "getInternetStatus: " + e.getMessage());
            return NET_NONE;
        }
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return mobileGeneration(info.getSubtype());
        }
        // Ethernet and other wired links are as good as wifi for downloads.
        return info.getType() == ConnectivityManager.TYPE_ETHERNET ? NET_WIFI : NET_MOBILE;
    }

    static String mobileGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return NET_MOBILE;
        }
    }

    /**
     * Wifi signal level "0" (worst) to "4" (best), or "0" when it cannot be read.
     */
    public static String getDeviceSignalLevel() {
        Context context = context();
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info == null) {
                return "0";
            }
            return String.valueOf(WifiManager.calculateSignalLevel(info.getRssi(), 5));
        } catch (Exception e) {
            Log.w(TAG, "getDeviceSignalLevel: " + e.getMessage());
            return "0";
        }
    }

    /**
     * Cellular signal level "0" (worst) to "4" (best). Android reads it without a listener only
     * from 9 on; before that, and whenever it cannot be read, this gives "0".
     */
    public static String getDeviceNoWifiLevel() {
        Context context = context();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return "0";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength strength = tm == null ? null : tm.getSignalStrength();
            return strength == null ? "0" : String.valueOf(strength.getLevel());
        } catch (Exception e) {
            Log.w(TAG, "getDeviceNoWifiLevel: " + e.getMessage());
            return "0";
        }
    }

    /**
     * The SIM's carrier: 中国移动, 中国联通 or 中国电信 by its operator code, otherwise the name the
     * SIM gives, or "未知" when there is none.
     */
    public static String getMobileType() {
        Context context = context();
        String operator = null;
        String name = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                operator = tm.getSimOperator();
                name = tm.getSimOperatorName();
            }
        } catch (Exception e) {
            Log.w(TAG, "getMobileType: " + e.getMessage());
        }
        return carrierName(operator, name);
    }

    static String carrierName(String operator, String simName) {
        if (operator != null) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "中国移动";
                case "46001":
                case "46006":
                case "46009":
                    return "中国联通";
                case "46003":
                case "46005":
                case "46011":
                    return "中国电信";
                default:
                    break;
            }
        }
        return TextUtils.isEmpty(simName) ? "未知" : simName;
    }

    /**
     * versionName of this app, "" when unknown.
     */
    public static String getAppVersionName() {
        Context context = context();
        return context == null ? "" : AppSigning.getVersionName(context);
    }

    /**
     * A device id that stays the same for this installation: ANDROID_ID when the device has a
     * usable one, otherwise a random id made on first use. Either way it is kept in preferences,
     * so later calls return the first answer.
     */
    public static String getOpenUDID() {
        Context context = context();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_OPEN_UDID, null);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.w(TAG, "ANDROID_ID: " + e.getMessage());
        }
        // 9774d56d682e549c is the id many devices of one old Android release share.
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            id = UUID.randomUUID().toString().replace("-", "");
        } else {
            id = androidId;
        }
        prefs.edit().putString(KEY_OPEN_UDID, id).apply();
        return id;
    }

    /**
     * Puts the text on the clipboard as plain text.
     */
    public static void copyStr(String text) {
        Context context = context();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * Shares through Android's share sheet. type "image" shares the file at imgPath (through the
     * app's FileProvider, authority package + ".fileprovider"), anything else shares text.
     * selector "wechat" or "wechatpyq" sends straight to WeChat's chat or Moments share screen;
     * "" (or any other value) lets the user pick the app.
     */
    public static void shareFromSystemWithActivity(Activity activity, String type, String imgPath, String text, String selector) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if ("image".equals(type)) {
            File file = new File(imgPath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        ComponentName target = null;
        if ("wechat".equals(selector)) {
            target = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else if ("wechatpyq".equals(selector)) {
            target = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        if (target != null) {
            intent.setComponent(target);
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // WeChat missing: fall back to the chooser.
                intent.setComponent(null);
            }
        }
        try {
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app can share", e);
        }
    }
}

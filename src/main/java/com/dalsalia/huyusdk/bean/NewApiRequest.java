/*
 * Builds the JSON body of an ad request from the ad slot and app identifiers held by an instance,
 * plus device, network and location details gathered by static helpers on each call.
 * generateRequestBody is the entry point: it nests "app", "device", "network" and "geo" objects
 * under the top level and calls the helpers in turn. Most helpers read system services through
 * AndroidUtils.getApplicationContext(), so that context must be available before a body is built.
 * Failures in the helpers mostly turn into empty strings, zero, fixed defaults or fallback values
 * rather than exceptions.
 */
package com.dalsalia.huyusdk.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Holds per-request identifiers; everything else in the body is read from the device at the moment
 * generateRequestBody runs.
 */
public class NewApiRequest {

    public String adPositionId;
    public String adToken;
    /**
     * Not read by generateRequestBody, which sends the screen pixel size as adWidth and adHeight
     * instead.
     */
    public int adWidth;
    public int adHeight;
    public String appId;
    public String appPackage;

    /**
     * Takes the four string fields in a different order from their declaration (position id, app
     * id, token, package), so callers must match this parameter order.
     */
    public NewApiRequest(String adPositionId,String appId,String adToken,String appPackage) {
        this.adToken = adToken;
        this.adPositionId = adPositionId;
        this.appId = appId;
        this.appPackage = appPackage;
    }


    /**
     * Has no initializer, so it holds 0, the value every helper returns for an unmapped or failed
     * network lookup.
     */
    public static int UNKNOWN;
    public static int WIFI = 1;
    public static int Net2G = 2;
    public static int Net3G = 3;
    public static int Net4G = 4;
    public static int Net5G = 5;
    /**
     * 以太网
     */
    public static int ETHERNET = 6;

    /**
     * 获取网络类型：1 WIFI 2 2G 3 3G 4 4G 5 5G 6 以太网，其余为 0
     */
    public static int getNetworkType() {
        // Any exception thrown in the try block, such as a null TelephonyManager at the switch,
        // ends in the catch and yields UNKNOWN.
        int netType;
        try {
            ConnectivityManager manager = (ConnectivityManager) AndroidUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return UNKNOWN;
            }
            if (manager.getActiveNetworkInfo() == null) {
                return UNKNOWN;
            }
            // Ethernet is tested before Wi-Fi, and the five mobile connection kinds all share the
            // cellular subtype lookup below.
            int type = manager.getActiveNetworkInfo().getType();
            if (type == ConnectivityManager.TYPE_ETHERNET) {
                netType = ETHERNET;
            } else if (type == (ConnectivityManager.TYPE_WIFI)) {
                netType = WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE
                    || type == ConnectivityManager.TYPE_MOBILE_MMS
                    || type == ConnectivityManager.TYPE_MOBILE_SUPL
                    || type == ConnectivityManager.TYPE_MOBILE_DUN
                    || type == ConnectivityManager.TYPE_MOBILE_HIPRI) {
                // The generation comes from the telephony radio type, not from the active
                // connection info. For example, NETWORK_TYPE_HSPA gives Net3G and NETWORK_TYPE_LTE
                // gives Net4G.
                TelephonyManager mgr = getTelephonyManager(AndroidUtils.getApplicationContext());
                // Only these subtypes are mapped. Any other subtype falls to UNKNOWN.
                switch (mgr.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType = Net2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = Net3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = Net4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = Net5G;
                        break;
                    default:
                        netType = UNKNOWN;
                        break;
                }
            } else {
                netType = UNKNOWN;
            }
        } catch (Exception e) {
            netType = UNKNOWN;
        }
        return netType;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns "" when the phone permission is missing or no telephony service exists. A null from
     * getDeviceId itself is passed through unchanged.
     */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) AndroidUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (SecurityException se) {
        }
        return "";
    }

    /**
     * Same rules as getImei, but returns the subscriber id.
     */
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) AndroidUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getSubscriberId();
            }
        } catch (SecurityException se) {
        }
        return "";
    }

    /**
     * Normalises a null ANDROID_ID to "" so the JSON property is always a string.
     */
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(AndroidUtils.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * Reports Build.BRAND, and the request body sends it under the key "provider".
     */
    public static String getProvider() {
        String model = Build.BRAND;
        if (model == null) {
            model = "";
        }
        return model;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        return model;
    }

    /**
     * Unlike the other Build getters, does not replace null, so Gson writes a JSON null for
     * "serialno".
     */
    public static String getDeviceSN() {
        String serial = Build.SERIAL;
        return serial;
    }

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if (osVersion == null) {
            osVersion = "";
        }
        return osVersion;
    }

    /**
     * The zero check leaves the value unchanged; the method returns Build.VERSION.SDK_INT as is.
     */
    public static int getSDKInt() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == 0) {
            sdk = 0;
        }
        return sdk;
    }

    /**
     * Uses the application display metrics, so the size follows the current orientation.
     */
    public static int getWidth() {
        DisplayMetrics dm = AndroidUtils.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getHeight() {
        DisplayMetrics dm = AndroidUtils.getApplicationContext().getResources().getDisplayMetrics();
        int screenHeigth = dm.heightPixels;
        return screenHeigth;
    }

    /**
     * Returns densityDpi, the density bucket (for example 480), and the body sends this one value
     * as both screenDpi and screenPpi.
     */
    public static int getScreenPpi() {
        DisplayMetrics dm = AndroidUtils.getApplicationContext().getResources().getDisplayMetrics();
        int ppi = dm.densityDpi;
        return ppi;
    }

    /**
     * Reads the launcher label resource of the given context's own package. If labelRes is 0 or
     * any lookup throws, the fixed default string is returned instead.
     */
    public synchronized static String getAppName(Context mContext) {
        String appName = "陕西麻将";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return mContext.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * The three SDK bands cover every API level, so the initial placeholder is always replaced by
     * one of the helpers' results: below 23 the Wi-Fi service, at 23 the sysfs file, at 24 and
     * above the network interface list.
     */
    public static String getMac(Context context) {
        String macAddress = "02:00:00:00:00:00";
        if (Build.VERSION.SDK_INT < 23) {
            macAddress = getMacDefault(context);
        } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
            macAddress = getMacAddress();
        } else if (Build.VERSION.SDK_INT >= 24) {
            macAddress = getMacFromHardware();
        }
        return macAddress;
    }

    /**
     * Returns the placeholder for a null context or missing Wi-Fi service, but null when no
     * connection info can be read.
     */
    private static String getMacDefault(Context context) {
        String mac = "02:00:00:00:00:00";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        // The result is upper-cased only when non-empty, so a null or empty address is returned as
        // it came.
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Returns the first line of the wlan0 address file. If the file cannot be opened or read, the
     * placeholder is kept; an empty file yields null.
     */
    private static String getMacAddress() {
        String macSerial = "02:00:00:00:00:00";
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            macSerial = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Scans the interfaces only for one named wlan0 (case-insensitive). With no such interface, or
     * on any exception, the placeholder is returned; with one that has no hardware address, "" is
     * returned.
     */
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Formatter treats a negative byte as unsigned, so the bytes {0x0A, 0xFF}
                    // become "0A:FF:", and the trailing colon is then dropped to give "0A:FF".
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Each call queries every helper afresh, including two separate MAC lookups, and can touch
     * telephony, Wi-Fi and location services. It returns a new JsonObject, never null.
     */
    public JsonObject generateRequestBody() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("adPositionId", adPositionId);
        jsonObject.addProperty("adToken", adToken);
        // The screen size, not the adWidth and adHeight fields, is sent here.
        jsonObject.addProperty("adWidth", getWidth());
        jsonObject.addProperty("adHeight", getHeight());

        JsonObject jsonObjectApp = new JsonObject();
        jsonObjectApp.addProperty("appId", appId);
        jsonObjectApp.addProperty("appName", getAppName(AndroidUtils.getApplicationContext()));
        jsonObjectApp.addProperty("appPackage", appPackage);
        // appVersion, osType, deviceType and screenOrientation are fixed constants, not read from
        // the device.
        jsonObjectApp.addProperty("appVersion", "49");
        jsonObject.add("app", jsonObjectApp);

        JsonObject device = new JsonObject();
        device.addProperty("osType", 1);
        device.addProperty("osVersion", getOsVersion());
        device.addProperty("provider", getProvider());
        device.addProperty("model", getModel());
        device.addProperty("deviceType", 1);
        device.addProperty("serialno", getDeviceSN());
        device.addProperty("imei", getImei());
        device.addProperty("imsi", getImsi());
        device.addProperty("androidId", getAndroidId());
        device.addProperty("oaid", AndroidUtils.oaId);
        device.addProperty("androidApiLevel", getSDKInt());
        device.addProperty("screenOrientation", 1);
        device.addProperty("screenWidth", getWidth());
        device.addProperty("screenHeight", getHeight());
        device.addProperty("screenDpi", getScreenPpi());
        device.addProperty("screenPpi", getScreenPpi());
        device.addProperty("mac", getMac(AndroidUtils.getApplicationContext()));
        jsonObject.add("device", device);

        JsonObject network = new JsonObject();
        network.addProperty("networkType", getNetworkType());
        network.addProperty("networkCarrierName", getCellularOperatorType());
        network.addProperty("userAgent", AndroidUtils.getUserAgent());
        network.addProperty("mac", getMac(AndroidUtils.getApplicationContext()));
        jsonObject.add("network", network);

        JsonObject geo = new JsonObject();

        try {
            LocationManager locationService = (LocationManager) AndroidUtils.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // getAllProviders lists every provider, whether enabled or not, and only the first one
            // in the list is used.
            List<String> providers = locationService.getAllProviders();
            // With no providers, fallback coordinates, zero accuracy and the current time are
            // sent, and locationTime is a number here but a string in the other branch.
            if (providers == null || providers.size() == 0) {
                geo.addProperty("sourceType", 0);
                geo.addProperty("lng", "116.40");
                geo.addProperty("lat", "39.90");
                geo.addProperty("locationAccuracy", 0);
                geo.addProperty("locationTime", System.currentTimeMillis());
            } else {
                String provider = providers.get(0);
                if (LocationManager.GPS_PROVIDER.equals(provider)) {
                    geo.addProperty("sourceType", 2);
                } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                    geo.addProperty("sourceType", 1);
                } else {
                    geo.addProperty("sourceType", 0);
                }
                // If the chosen provider has no last known location, this is null and the next
                // line throws. The catch then adds the fallback coordinates to a geo object that
                // may already hold sourceType.
                Location touchLocation = locationService.getLastKnownLocation(provider);
                geo.addProperty("lng", "" + touchLocation.getLongitude());
                geo.addProperty("lat", "" + touchLocation.getLatitude());
                geo.addProperty("locationAccuracy", "" + touchLocation.getAccuracy());
                geo.addProperty("locationTime", "" + touchLocation.getTime());
            }

            // The geo object is attached when this block finishes. If anything above throws,
            // it is attached in the catch with the fallback coordinates.
            jsonObject.add("geo", geo);
        } catch (Exception e) {
            e.printStackTrace();
            geo.addProperty("lng", "116.40");
            geo.addProperty("lat", "39.90");
            jsonObject.add("geo", geo);
        }

        return jsonObject;
    }

    /**
     * With no SIM operator, or when the mobile-data check reports false, returns the first fixed
     * label without reading the operator code. Because isMobileDataEnabled returns false on any
     * reflection failure, that failure also leads to this label.
     */
    public static String getCellularOperatorType() {
        if (!hasSim(AndroidUtils.getApplicationContext())) {
            return "中国移动";
        }
        if (!isMobileDataEnabled(AndroidUtils.getApplicationContext())) {
            return "中国移动";
        }
        TelephonyManager iPhoneManager = (TelephonyManager)
                AndroidUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Compares the numeric SIM operator code against three fixed groups, one per label. Any
        // unmatched code, including a null one, falls to the last branch.
        String operator = iPhoneManager.getSimOperator();
        //中国联通
        if ("46001".equals(operator) || "46006".equals(operator)
                || "46009".equals(operator)) {
            return "中国联通";
        }
        //中国移动
        else if ("46000".equals(operator) || "46002".equals(operator)
                || "46004".equals(operator) || "46007".equals(operator)) {
            return "中国移动";
        }
        //中国电信
        else if ("46003".equals(operator) || "46005".equals(operator)
                || "46011".equals(operator)) {
            return "中国电信";
        } else {
            return "中国联通";
        }
    }

    /**
     * Calls ConnectivityManager's hidden getMobileDataEnabled by reflection. Any Throwable, such
     * as the method being absent or access denied, is swallowed and the result stays false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean isMobileDataEnable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            isMobileDataEnable = (Boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
        } catch (Throwable e) {
        }

        return isMobileDataEnable;
    }

    /**
     * Treats a non-empty SIM operator code as proof of a SIM. A null TelephonyManager throws here,
     * and no caller in this class catches that.
     */
    private static boolean hasSim(Context context) {
        boolean ret = false;
        TelephonyManager telephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyMgr.getSimOperator();
        if (!TextUtils.isEmpty(operator)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Creates a WebView for each call, which must happen on a thread allowed to create views. The
     * request body uses AndroidUtils.getUserAgent rather than this method.
     */
    public static String getUserAgent() {
        return new WebView(AndroidUtils.getApplicationContext()).getSettings().getUserAgentString();
    }

    /**
     * When Wi-Fi is enabled, the address comes from the Wi-Fi connection info even if it is not
     * connected. Otherwise the interface scan below is used, which may return null.
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return intToIp(ipAddress);
        } else {
            return getIpAddress();
        }
    }

    /**
     * The int holds the first octet in its lowest byte, so 0x0100A8C0 becomes 192.168.0.1.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Returns the first address that is neither loopback nor link-local. Interfaces and addresses
     * are taken in enumeration order, so it can be an IPv4 or an IPv6 address.
     */
    private static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIp = netI.getInetAddresses();
                while (enumIp.hasMoreElements()) {
                    InetAddress inetAddress = enumIp.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface has a usable address or enumeration fails with
        // SocketException.
        return null;
    }

}

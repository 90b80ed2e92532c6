/*
 * Stores small app settings and session values in Android SharedPreferences through pairs of
 * static getters and setters that keep no state of their own. Most methods open the private
 * "config" file, while the count and plain-string helpers use a separate "hall" file, so one key
 * name in the two files means two distinct values. Setters write with commit(), which finishes the
 * disk write before returning, and getters fall back to a default when a key is absent. getBean
 * and getVisitorUserInfo read a string from "config" through getName and turn it into a typed
 * response object with GjsonUtil.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * All shared state lives in the two preference files, so any reader and writer that use the same
 * file and key see each other's values, whichever method name they go through.
 */
public class PrefUtils {

    /**
     * Reads a caller-named boolean from "config"; if that key already holds a non-boolean value,
     * SharedPreferences throws ClassCastException rather than returning defaultValue.
     */
    public static boolean getFirstBoolean(Context context, String key, boolean defaultValue) {
        // getSharedPreferences returns the same cached instance for a given name within the
        // process, so opening it on every call does not reread the file after the first load.
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * ApplySharedPref silences the lint hint that prefers apply(); with commit() the value is on
     * disk when the method returns, at the cost of blocking the calling thread for the write.
     */
    @SuppressLint("ApplySharedPref")
    public static void setFirstBoolean(Context context, String key, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // value is a Boolean wrapper, so passing null unboxes into a NullPointerException before
        // anything is written.
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Any string key in "config" can be read here; getGameName, getName, getSplashMid, getHead,
     * getWxHead, getWxName and getWxUnionid do the same lookup, so only the key, not the method
     * chosen, decides which value comes back.
     */
    public static String getToken(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void SetToken(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefs.edit().putString(key, defaultValue).commit();
    }

    public static String getGameName(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setGameName(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefs.edit().putString(key, defaultValue).commit();
    }

    public static String getName(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // getBean reads its JSON through this lookup with a default of "", so a bean saved here
        // under a key such as "UserInfo" is what the typed readers further down parse.
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setName(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefs.edit().putString(key, defaultValue).commit();
    }

    //启动页视频ID
    public static String getSplashMid(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns defaultValue, possibly null, when the key was never written.
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setSplashMid(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefs.edit().putString(key, defaultValue).commit();
    }

    //用户ID
    public static int getId(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A key written by setLongValue or setTime holds a long, and reading it here with getInt
        // throws ClassCastException.
        return prefs.getInt(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setId(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stores an int, so reading the same key later through getLongValue or getTime throws
        // ClassCastException.
        prefs.edit().putInt(key, defaultValue).commit();
    }

    public static String getHead(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setHead(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Overwrites any earlier string under the same key, including one written by setName or
        // setWxHead with that key.
        prefs.edit().putString(key, defaultValue).commit();
    }

    public static boolean getIsBindWx(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        // Same lookup as getFirstBoolean; both read the caller's key in "config", so they can
        // return each other's values.
        return prefs.getBoolean(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setIsBindWx(Context context, String key, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getIsBindIphone(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        // The fixed key "isBindIpone" is shared only with setIsBindIphone; both literals must stay
        // identical or the stored state is no longer found.
        return prefs.getBoolean("isBindIpone", defaultValue);
    }
    @SuppressLint("ApplySharedPref")
    public static void setIsBindIphone(Context context, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes the "isBindIpone" key that getIsBindIphone reads.
        prefs.edit().putBoolean("isBindIpone", value).commit();
    }

    public static boolean getIsBindIdCard(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        // Reads "isBindIdCard", written by setIsBindIdCard below; defaultValue applies until that
        // setter has run once.
        return prefs.getBoolean("isBindIdCard", defaultValue);
    }
    //是否显示打开角色管理权限弹框
    @SuppressLint("ApplySharedPref")
    public static void setIsShowAlert(Context context, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stored under "isShowAlert", the key getIsShowAlert reads just below.
        prefs.edit().putBoolean("isShowAlert", value).commit();
    }
    public static boolean getIsShowAlert(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        // Returns defaultValue until setIsShowAlert has stored a value.
        return prefs.getBoolean("isShowAlert", defaultValue);
    }
    @SuppressLint("ApplySharedPref")
    public static void setIsBindIdCard(Context context, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Pairs with getIsBindIdCard through the "isBindIdCard" key.
        prefs.edit().putBoolean("isBindIdCard", value).commit();
    }

    public static String getIphoneNum(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads "iphoneNum", written by setIphoneNum below; an absent key gives defaultValue.
        return prefs.getString("iphoneNum", defaultValue);
    }
    //小程序配置
    @SuppressLint("ApplySharedPref")
    public static void setMiniProgramConfig(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The configuration is kept as one opaque string; nothing here parses or checks it.
        prefs.edit().putString("miniProgramConfig", defaultValue).commit();
    }

    public static String getMiniProgramConfig(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns exactly the string last given to setMiniProgramConfig, or defaultValue.
        return prefs.getString("miniProgramConfig", defaultValue);
    }
    @SuppressLint("ApplySharedPref")
    public static void setIphoneNum(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes the "iphoneNum" key that getIphoneNum reads.
        prefs.edit().putString("iphoneNum", defaultValue).commit();
    }

    public static String getIdCardName(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads "idCardName", written by setIdCardName further down.
        return prefs.getString("idCardName", defaultValue);
    }

    //游客登陆失败次数
    @SuppressLint("ApplySharedPref")
    public static void setGuestfial(Context context, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stores the count as given and never increments it, so a caller reads with getGuestfial,
        // adds one and writes back: a stored 2 becomes 3 only after setGuestfial(context, 3).
        prefs.edit().putInt("guestfial", defaultValue).commit();
    }

    public static int getGuestfial(Context context, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns defaultValue until setGuestfial has run once.
        return prefs.getInt("guestfial", defaultValue);
    }
    //游客是否封禁
    public static boolean getGuestProhibitionStatus(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads "GuestProhibitionStatus", written by setGuestProhibitionStatus just below.
        return prefs.getBoolean("GuestProhibitionStatus", defaultValue);
    }
    @SuppressLint("ApplySharedPref")
    public static void setGuestProhibitionStatus(Context context, Boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The Boolean argument is unboxed by putBoolean, so null throws NullPointerException.
        prefs.edit().putBoolean("GuestProhibitionStatus", defaultValue).commit();
    }

    //游客是否达到最大封禁时间
    public static boolean getGuestMax(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads "GuestMax", the key written by setGuestGuestMax, so these two differently named
        // methods form one pair.
        return prefs.getBoolean("GuestMax", defaultValue);
    }
    @SuppressLint("ApplySharedPref")
    public static void setGuestGuestMax(Context context, Boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes the "GuestMax" key read by getGuestMax.
        prefs.edit().putBoolean("GuestMax", defaultValue).commit();
    }

    //首次切换到号带大厅界面,引导用户选择游戏
    @SuppressLint("ApplySharedPref")
    public static void setIsShowOpenHall(Context context, Boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // clearSP calls this with false, which makes getIsShowOpenHall return false whatever
        // default a caller passes.
        prefs.edit().putBoolean("IsShowOpenHall", defaultValue).commit();
    }

    public static boolean getIsShowOpenHall(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns defaultValue until setIsShowOpenHall or clearSP has stored a value.
        return prefs.getBoolean("IsShowOpenHall", defaultValue);
    }

    //是否显示隐私政策弹窗
    @SuppressLint("ApplySharedPref")
    public static void setIsShowPrivacyPolicyDialog(Context context, Boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stored under "IsShowPrivacyPolicyDialog", read back by getIsShowPrivacyPolicyDialog.
        prefs.edit().putBoolean("IsShowPrivacyPolicyDialog", defaultValue).commit();
    }

    public static boolean getIsShowPrivacyPolicyDialog(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns defaultValue until setIsShowPrivacyPolicyDialog has run.
        return prefs.getBoolean("IsShowPrivacyPolicyDialog", defaultValue);
    }

    //登陆失败次数
    @SuppressLint("ApplySharedPref")
    public static void setLoginfial(Context context, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Kept under "loginfial", separate from the guest counter "guestfial", so the two counts
        // never mix; like that counter it stores the value as given.
        prefs.edit().putInt("loginfial", defaultValue).commit();
    }

    public static int getLoginfial(Context context, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns defaultValue until setLoginfial has stored a count.
        return prefs.getInt("loginfial", defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setIdCardName(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes the "idCardName" key that getIdCardName reads.
        prefs.edit().putString("idCardName", defaultValue).commit();
    }

    /**
     * 微信用户信息
     *
     */
    public static String getWxHead(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Same plain string lookup as getName, so these WeChat helpers share the key space of
        // every other key-taking method.
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setWxHead(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Overwrites whatever string is under key, whichever setter wrote it before.
        prefs.edit().putString(key, defaultValue).commit();
    }

    public static String getWxName(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setWxName(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The caller supplies the key, so separate keys are needed to keep head, name and unionid
        // apart.
        prefs.edit().putString(key, defaultValue).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setWxUnionid(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefs.edit().putString(key, defaultValue).commit();
    }

    public static String getWxUnionid(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns defaultValue when the caller's key is absent.
        return prefs.getString(key, defaultValue);
    }

    public static long getLongValue(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads any long in "config", including stamps written by setTime; unlike getTime, the
        // caller chooses the fallback here, so getLongValue(context, k, 0) returns 0 where getTime
        // returns -1.
        return prefs.getLong(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setLongValue(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stores a long, so reading the key with getId or another int getter throws
        // ClassCastException.
        prefs.edit().putLong(key, defaultValue).commit();
    }

    public static String getCenterBgUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Falls back to "", so callers test for emptiness rather than null.
        return prefs.getString("hollBg", "");
    }

    @SuppressLint("ApplySharedPref")
    public static void setCenterBgUrl(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "hollBg", the key getCenterBgUrl reads.
        prefs.edit().putString("hollBg", defaultValue).commit();
    }

    public static String getCenterBgPath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads "hollBgPath", a separate key from "hollBg"; setting one never updates the other.
        return prefs.getString("hollBgPath", "");
    }

    @SuppressLint("ApplySharedPref")
    public static void setCenterBgPath(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "hollBgPath", the key getCenterBgPath reads.
        prefs.edit().putString("hollBgPath", defaultValue).commit();
    }
    /**
     * 获取升级的内容实体
     *
     * @param context context
     */
    public static String getVersionUpdateInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads the "update" key written by setVersionUpdateInfo further down, returning "" when
        // nothing is stored.
        return prefs.getString("update", "");
    }
    @SuppressLint("ApplySharedPref")
    public static void setShareSignResultInfo(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stored under "ShareSignResult" as an unparsed string.
        prefs.edit().putString("ShareSignResult", defaultValue).commit();
    }
    public static String getShareSignResultInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns "" until setShareSignResultInfo has run.
        return prefs.getString("ShareSignResult", "");
    }
    @SuppressLint("ApplySharedPref")
    public static void setNotifictionResultInfo(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stored under "NotifictionResultInfo", the key getNotifictionResultInfo reads.
        prefs.edit().putString("NotifictionResultInfo", defaultValue).commit();
    }
    public static String getNotifictionResultInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns "" until setNotifictionResultInfo has run.
        return prefs.getString("NotifictionResultInfo", "");
    }
    @SuppressLint("ApplySharedPref")
    public static void setVersionUpdateInfo(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes the "update" key that getVersionUpdateInfo reads.
        prefs.edit().putString("update", defaultValue).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setTime(Context context, String key) {
        // Wall-clock epoch milliseconds; System.currentTimeMillis is not monotonic, so a device
        // clock change can make a later stamp smaller than an earlier one.
        long nowtime = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The stamp goes to "config", so the same key is also readable through getLongValue.
        prefs.edit().putLong(key, nowtime).commit();
    }

    public static long getTime(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // -1 marks a key never stamped; a caller computes elapsed time as
        // System.currentTimeMillis() - time only when the result is not -1, e.g. now 10000 and
        // stored 4000 give 6000 ms.
        long time = prefs.getLong(key, -1L);
        return time;
    }

    //测试初始化游戏被启动的次数
    @SuppressLint("ApplySharedPref")
    public static void setCount(Context context, String key, int defaultValue) {
        // Uses the "hall" file, so these count keys never collide with same-named keys in
        // "config".
        SharedPreferences prefs = context.getSharedPreferences("hall", Context.MODE_PRIVATE);
        // Writes the value as given; counting up requires getCount, add one, then setCount.
        prefs.edit().putInt(key, defaultValue).commit();
    }

    public static int getCount(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("hall", Context.MODE_PRIVATE);
        // Returns 0 when the key has never been set in "hall".
        return prefs.getInt(key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void setString(String key, String defaultValue) {
        // Uses the static MyApp.mContext instead of a parameter, so the call needs that field
        // assigned first; a null field throws NullPointerException here.
        SharedPreferences prefs = MyApp.mContext.getSharedPreferences("hall", Context.MODE_PRIVATE);
        prefs.edit().putString(key, defaultValue).commit();
    }

    public static String getString(String key) {
        SharedPreferences prefs = MyApp.mContext.getSharedPreferences("hall", Context.MODE_PRIVATE);
        // Returns null rather than "" when absent, so callers must null-check; reading a "hall"
        // key written by setCount throws ClassCastException.
        return prefs.getString(key, null);
    }

    @SuppressLint("ApplySharedPref")
    public static void setLoginConfig(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stored under "wechatsignConfig", read back by getLoginConfig.
        prefs.edit().putString("wechatsignConfig", defaultValue).commit();
    }
    public static String getLoginConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns "" until setLoginConfig has run.
        return prefs.getString("wechatsignConfig", "");
    }

    @SuppressLint("ApplySharedPref")
    public static void setSmsSendNum(Context context, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stores the count as given under "smsSendNum"; any increment happens in the caller.
        prefs.edit().putInt("smsSendNum", defaultValue).commit();
    }
    public static int getSmsSendNum(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored.
        return prefs.getInt("smsSendNum", 0);
    }

    //消息推送保存
    @SuppressLint("ApplySharedPref")
    public static void setUserid(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "push_userid", read by getUserid.
        prefs.edit().putString("push_userid", defaultValue).commit();
    }

    public static String getUserid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns "" until setUserid has run.
        return prefs.getString("push_userid", "");
    }

    //消息推送保存
    @SuppressLint("ApplySharedPref")
    public static void setIsGuest(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "push_isGuest", read by getIsGuest.
        prefs.edit().putString("push_isGuest", defaultValue).commit();
    }
    //保存用户登陆状态（访客 or 正式用户）
    public static String getIsGuest(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to "1", so a fresh install reads "1" until setIsGuest stores something else.
        return prefs.getString("push_isGuest", "1");
    }
    @SuppressLint("ApplySharedPref")
    public static void setIsUserLogin(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "IsUserLogin", read by getIsUserLogin.
        prefs.edit().putString("IsUserLogin", defaultValue).commit();
    }
    //保存用户登陆状态（登陆 游客）
    public static String getIsUserLogin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Also defaults to "1" when the key was never written.
        return prefs.getString("IsUserLogin", "1");
    }
    @SuppressLint("ApplySharedPref")
    public static void setOnekeyInit(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "OnekeyInit", read by getOnekeyInit.
        prefs.edit().putBoolean("OnekeyInit", defaultValue).commit();
    }

    public static boolean getOnekeyInit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns false until setOnekeyInit stores true.
        return prefs.getBoolean("OnekeyInit", false);
    }

    /**
     * Delegates to getBean with the fixed "UserInfo" key, so it returns null when that entry is
     * missing, at most one character long, or not parsed into cls.
     */
    public static <T extends RBResponse> T getVisitorUserInfo(Class<T> cls, Context context) {
        return getBean(cls, context, "UserInfo");
    }

    /**
     * Resets only IsShowOpenHall to false; every other key in "config" and "hall" keeps its value.
     */
    public static void clearSP(Context context){
        setIsShowOpenHall(context,false);
    }

    //从缓存中获取一个实体
    public static <T extends RBResponse> T getBean(Class<T> cls, Context context, String key) {
        // getName falls back to "", so a missing key yields an empty string rather than null
        // before length() is called.
        String str = getName(context, key,"");
        // Requires at least two characters: "" or a one-character value takes the else branch,
        // while "{}" (length 2) goes on to parsing.
        if(str.length()>1){
            Gson gson = new Gson();
            // GjsonUtil.fromJson turns the stored string into cls; its result is handed back only
            // when it is not null.
            T t = GjsonUtil.fromJson(str,cls);
            if(null!=t){
                return t;
            }
        }else{
            // This log line appears only for too-short strings; a longer string whose parse gives
            // null falls through to the final return without logging.
            Log.d("getVisitorUserInfo ","userinfo null");
        }

        // Reached both for short input and for a null parse result, so a caller cannot tell the
        // two cases apart from the return value.
        return null;
    }


    //秒验获取过SessionTime
    @SuppressLint("ApplySharedPref")
    public static void setSessionTime(Context context, Long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The Long argument is unboxed by putLong, so null throws NullPointerException.
        prefs.edit().putLong("sessionTime", defaultValue).commit();
    }
    public static Long getSessionTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The primitive long is boxed into the returned Long, which is 0 when nothing was stored.
        return prefs.getLong("sessionTime", 0);
    }
    @SuppressLint("ApplySharedPref")
    public static void setOaid(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "androidOaid", read by getOaid.
        prefs.edit().putString("androidOaid", defaultValue).commit();
    }
    //获取Oaid
    public static String getOaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to "0" when no value was stored.
        return prefs.getString("androidOaid", "0");
    }
    /**
     * 是否第一次启动app
     * @param context
     * @param defaultValue
     */
    @SuppressLint("ApplySharedPref")
    public static void setFirstLaunchAppStatue(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "isFirstLaunchApp", read by getFirstLaunchAppStatue.
        prefs.edit().putBoolean("isFirstLaunchApp", defaultValue).commit();
    }
    public static boolean getFirstLaunchAppStatue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true, so it reports true until setFirstLaunchAppStatue stores false.
        return prefs.getBoolean("isFirstLaunchApp", true);
    }

    /**
     * 是否第一次快速注册
     * @param context
     * @param defaultValue
     */
    @SuppressLint("ApplySharedPref")
    public static void setFirstGuestLoginStatue(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "isFirstGuestLogin", read by getFirstGuestLoginStatue.
        prefs.edit().putBoolean("isFirstGuestLogin", defaultValue).commit();
    }
    public static boolean getFirstGuestLoginStatue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true until setFirstGuestLoginStatue stores false.
        return prefs.getBoolean("isFirstGuestLogin", true);
    }
    //保存经纬度
    @SuppressLint("ApplySharedPref")
    public static void setOLocationInfo(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Latitude and longitude are kept as one string under "locationInfo"; nothing here splits
        // or checks it.
        prefs.edit().putString("locationInfo", defaultValue).commit();
    }
    //获取经纬度
    public static String getOLocationInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns "" until setOLocationInfo has run.
        return prefs.getString("locationInfo", "");
    }
    //保存下一天
    @SuppressLint("ApplySharedPref")
    public static void setNextDayTime(Context context, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Stores the given long as is under "nextDayTime"; the caller computes it.
        prefs.edit().putLong("nextDayTime", defaultValue).commit();
    }
    //获取下一天
    public static long getNextDayTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns 0 when no time has been stored.
        return prefs.getLong("nextDayTime", 0);
    }
    //保存appInfoAndLoactionInfoStatue状态
    @SuppressLint("ApplySharedPref")
    public static void setAppInfoAndLoactionInfoStatue(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes "appInfoAndLoactionInfoStatue", read by the getter below.
        prefs.edit().putBoolean("appInfoAndLoactionInfoStatue", defaultValue).commit();
    }
    //获取appInfoAndLoactionInfoStatue状态
    public static boolean getAppInfoAndLoactionInfoStatue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true, so it reports true until the setter stores false.
        return prefs.getBoolean("appInfoAndLoactionInfoStatue", true);
    }
}

package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.dalsalia.protostar.util.Logger;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.ConstString;
import org.cocos2dx.lua.UILImageLoader;
import org.cocos2dx.lua.Utils;
import org.cocos2dx.lua.XsdkConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between the Lua side and the Qiyu customer service SDK. All state is static, so
 * there is one shared session configuration per process.
 */
public class QiyuInterface {

    private static boolean hasInited = false;

    private static int qiyuUnreadCountCodeScriptHandler;
    private static UnreadCountChangeListener qiyuListener;

    /**
     * Only the first call with Qiyu enabled counts. hasInited is set only inside the Qiyu branch,
     * so while Qiyu is disabled every call stores the context again.
     */
    public static void init(Context ctx){
        //防止重复
        if (hasInited) {
            return;
        }
        mContext = ctx;

        NativeInterface.setContext(mContext);

        if(XsdkConfig.isUseQiYu()){//使用七鱼服务
            // Set before Unicorn.init, so a failed init is only logged and never retried.
            hasInited = true;
            if (!Unicorn.init(mContext, "YOUR_QIYU_APP_KEY", options(), new UILImageLoader())){
                Logger.w("demo", "init qiyu sdk error!");
            }
            // Unicorn.init runs in every process that calls this, but the image loader is set up
            // only in the main process.
            if (Utils.inMainProcess(mContext)) {//是否为主进程
                // 在主进程中初始化图片加载库
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    static String qyTitle = "";
    static String sessionTitle = ConstString.sessionTitle;

    @SuppressLint("StaticFieldLeak")
    private static Activity fromActivity;

    private static String qiyuNickname;
    private static String qiyuJson;

    public static void setFromActivity(Activity at) {
        fromActivity = at;
    }

    private static YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();

        options.savePowerConfig = new SavePowerConfig();

        options.uiCustomization = new UICustomization();
        options.uiCustomization.screenOrientation = 0;
        options.uiCustomization.hideKeyboardOnEnterConsult = true;   //隐藏键盘

        options.autoTrackUser = false;//关闭用户追踪

        return options;
    }

    public static int getQiyuUnreadCount() {//获取七鱼未读消息
        return Unicorn.getUnreadCount();
    }

    /**
     * A null json or nick reuses the last non-null value passed in, falling back to "{}" and "" on
     * the very first call. Malformed json throws JSONException. A non-numeric groupId, staffId,
     * commonQuestionTemplateId or vipLevel throws NumberFormatException.
     */
    public static void openQiYu(String json, String nick) throws JSONException {//进入七鱼客服
        // 启动客服会话
        Unicorn.isServiceAvailable();
        if(json == null){
            if(qiyuJson != null){
                json = qiyuJson;
            } else {
                json = "{}";
            }
        } else {
            qiyuJson = json;
        }
        if(nick == null){
            if(qiyuNickname != null) {
                nick = qiyuNickname;
            } else {
                nick = "";
            }
        } else {
            qiyuNickname = nick;
        }

        JSONObject jsonObj = new JSONObject(json);

        // sessionTitle and qyTitle are static and keep the previous call's value when the key is
        // absent. robotFirst and vipLevel below are reset to false and 0 instead.
        if (jsonObj.has("sessionTitle")) {
            sessionTitle = jsonObj.getString("sessionTitle");
        }

        if (jsonObj.has("title"))  qyTitle = jsonObj.getString("title");

        ConsultSource source = new ConsultSource("this is a test",
                TextUtils.isEmpty(qyTitle) ? ConstString.qyTitle : qyTitle, "custom information string");

        SessionLifeCycleOptions lifeCycleOptions = new SessionLifeCycleOptions();
        lifeCycleOptions.setCanCloseSession(true); // 是否可点击”结束会话“按钮
        lifeCycleOptions.setCanQuitQueue(true);    // 是否可点击”取消排队“按钮
        source.sessionLifeCycleOptions = lifeCycleOptions;

        if (jsonObj.has("groupId")) {
            // getString accepts either a JSON string or a JSON integer here, e.g. "12" or 12. A
            // fractional value such as 1.5 fails to parse.
            source.groupId = Long.parseLong(jsonObj.getString("groupId"));

        }
        if (jsonObj.has("staffId")) {
            source.staffId = Long.parseLong(jsonObj.getString("staffId"));
        }
        if (jsonObj.has("commonQuestionTemplateId")) {
            source.faqGroupId = Long.parseLong(jsonObj.getString("commonQuestionTemplateId"));
        }

        // 机器人优先
        if (jsonObj.has("openRobotInShuntMode")) {
            // Only "true", in any letter case, enables robot first. Any other text gives false.
            source.robotFirst = Boolean.parseBoolean(jsonObj.getString("openRobotInShuntMode"));
        } else {
            source.robotFirst = false;
        }

        if (jsonObj.has("vipLevel")) {
            source.vipLevel = Integer.parseInt(jsonObj.getString("vipLevel"));
        } else {
            source.vipLevel = 0;
        }

        // 设置当前用户信息，供客服端查看和用户绑定，便于客服端信息回访
        setQiyuUserInfo(jsonObj, nick);

        if (fromActivity != null) {
            Unicorn.openServiceActivity(fromActivity,
                    sessionTitle,  // 会话窗口的标题
                    source);
        }
    }

    /**
     * Builds userInfo.data as a JSON array of items. Each labelsArr entry must have "key" and
     * "label", and only keys present in jsonObj are added. The index counts only added items, so
     * it stays contiguous. For example, if two of three labels are present they get 0 and 1, then
     * AppVerison gets 2, BundleID 3, DeviceSignalStatus 4, DeviceSignalLevel 5 and CarrierName 6.
     */
    public static void setQiyuUserInfo(JSONObject jsonObj, String nick) throws JSONException {
        YSFUserInfo userInfo = new YSFUserInfo();
        // 设置当前用户信息，供客服端查看和用户绑定，便于客服端信息回访
        if (jsonObj.has("uid"))  userInfo.userId = jsonObj.getString("uid");

        JSONArray dataJson = new JSONArray();
        String labelArr = "[]";
        if(jsonObj.has("labelsArr")){
            labelArr = jsonObj.getString("labelsArr");
        }
        JSONArray labelArrJson = new JSONArray(labelArr);

        int index = 0;
        for(int i=0; i<labelArrJson.length(); i++) {
            JSONObject itemJson = labelArrJson.getJSONObject(i);
            String key = itemJson.getString("key");
            String label = itemJson.getString("label");
            if(jsonObj.has(key)) {
                dataJson.put(userInfoDataItem(key, jsonObj.getString(key), false, index, label, null));
                ++index;
            }
        }

        // nick must be non-null. openQiYu always passes at least "". real_name uses -1, so it
        // carries no index.
        if (!nick.equals("")) {
            dataJson.put(userInfoDataItem("real_name", nick,false, -1, null, null));
        }

        String verison = NativeInterface.getAppVersionName();
        dataJson.put(userInfoDataItem("AppVerison", verison, false, index++, "应用版本号", null));

        // Needs init to have stored mContext first.
        String appBundleId = mContext.getPackageName();
        dataJson.put(userInfoDataItem("BundleID", appBundleId, false, index++, "BundleID", null));

        String status = NativeInterface.getInternetStatus();
        dataJson.put(userInfoDataItem("DeviceSignalStatus", status, false, index++, "网络状况", null));
        // Both branches write the same key, so exactly one DeviceSignalLevel item is added.
        if (status.equals("WIFI")) {
            String signalFormWifi = NativeInterface.getDeviceSignalLevel();
            dataJson.put(userInfoDataItem("DeviceSignalLevel", signalFormWifi, false, index++, "信号强度", null));
        }else{
            String signalFormRadio = NativeInterface.getDeviceNoWifiLevel();
            dataJson.put(userInfoDataItem("DeviceSignalLevel", signalFormRadio, false, index++, "信号强度", null));
        }

        String name = NativeInterface.getMobileType();
        dataJson.put(userInfoDataItem("CarrierName", name, false, index++, "运营商", null));



        // Hidden items with empty values.
        dataJson.put(userInfoDataItem("mobile_phone", "", true, -1, null, null));
        dataJson.put(userInfoDataItem("email", "", true, -1, null, null));


        userInfo.data = dataJson.toString();
        System.out.println(userInfo.data);
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * Optional fields are written only when meaningful. "hidden" appears only when true, "index"
     * only when >= 0, and label and href only when non-empty.
     */
    private static JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index,
                                               String lable, String href) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("key", key);
        item.put("value", value);
        if (hidden) {
            item.put("hidden", true);
        }
        if (index >= 0) {
            item.put("index", index);
        }
        if (!TextUtils.isEmpty(lable)) {
            item.put("label", lable);
        }
        if (!TextUtils.isEmpty(href)) {
            item.put("href", href);
        }
        return item;
    }

    public static void cleanQiYuCache() {
        Unicorn.clearCache();
    }

    public static void logoutQiYu() {
        Unicorn.logout();
    }


    /**
     * The latest codeHandler replaces the previous one. The listener is created once and reused,
     * so repeated registration passes the same instance to the SDK.
     */
    public static void registerQiyuMessageHandler(int codeHandler) {
        Logger.v("AppActivity", "registerQiyuMessageHandler" + codeHandler);
        qiyuUnreadCountCodeScriptHandler = codeHandler;
        if (qiyuListener ==null) {
            qiyuListener = new UnreadCountChangeListener(){
                @Override
                public void onUnreadCountChange(int count) {
                    callFun(count);
                }
            };
        }
        Unicorn.addUnreadCountChangeListener(qiyuListener,true);
    }

    public static void callFun(int i) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(qiyuUnreadCountCodeScriptHandler, String.valueOf(i));
    }

    public static void removeQiyuMessageHandler() {
        // qiyuUnreadCountCodeScriptHandler still holds the released id after this.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(qiyuUnreadCountCodeScriptHandler);
        Unicorn.addUnreadCountChangeListener(qiyuListener,false);
    }
}

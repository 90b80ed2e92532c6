/*
 * Initializes the Umeng push SDK from manifest meta-data, registers the device and installs the
 * handlers that react to incoming and clicked messages. init stores the context and debug flag in
 * static fields, and initUmeng and setNotificationEffect read them, so init must run first. A
 * successful registration persists the device token and passes it to AbstractAllPush.initToken.
 * Arriving messages and custom click actions each copy every UMessage field, as a string, into
 * PushDataManager under "YOUMENG_" keys. getNotification picks the notification style from the
 * stored configuration. launchApp logs the open, parses the "extra" JSON into a PushMsgExtroBean
 * and dispatches it.
 */
package com.dalsalia.sdk.push;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.dalsalia.protostar.bean.NotifictionConfigBean;
import com.dalsalia.protostar.bean.PushMsgExtroBean;
import com.dalsalia.protostar.common.notification.MyNotificationManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.GsonUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;

import org.cocos2dx.lua.PushDataManager;

/**
 * 友盟推送
 */
public abstract class AbstractUmengPush {
    /**
     * Context given to init; the handlers use the context the SDK passes them instead.
     */
    private static Context sContext;
    /**
     * Stays empty until registration succeeds, then holds the latest device token.
     */
    private static String umengToken = "";
    private static boolean isDebug;

    private static final String TAG = AbstractAllPush.TAG;
    /**
     * Numeric id of the Umeng channel, sent with the push-open log in launchApp.
     */
    private static final int UMENG_PROVIDER_TYPE = AbstractAllPush.PushChannel.UMENG.getValue();

    /**
     * The only public entry point; it must run before any Umeng callback can arrive, because
     * registration and handler setup happen inside initUmeng.
     */
    public static void init(Context context, boolean debug) {
        sContext = context;
        isDebug = debug;
        initUmeng();
    }

    /**
     * Reads the extra map that the handlers stored as a string, defaulting to "" when nothing was
     * stored.
     */
    private static String getPushTag() {
        String extra = PushDataManager.getInstance().getMapData("YOUMENG_extra", "");
        return parsePushTag(extra);
    }

    /**
     * Expects the Map.toString form "{k=v, k=v}". For "{taskid=7, tag=abc}" the inner text splits
     * on commas into "taskid=7" and " tag=abc"; the second starts with "tag=" after trimming, and
     * removing "tag=" and trimming gives "abc". Input without braces, such as the string "null"
     * that the handlers store for a null extra, returns "".
     */
    private static String parsePushTag(String extra) {
        if (extra.startsWith("{") && extra.endsWith("}")) {
            String inner = extra.substring(1, extra.length() - 1);
            String[] kv = inner.split(",");
            for (String item : kv) {
                if (item.trim().startsWith("tag=")) {
                    return item.replace("tag=", "").trim();
                }
            }
        }
        return "";
    }

    /**
     * Any NameNotFoundException returns early, so no push agent, registration or handlers are set
     * up.
     */
    private static void initUmeng() {
        try {
            ApplicationInfo applicationInfo = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            String umengAppKey = applicationInfo.metaData.getString("UMENG_APPKEY");
            String umengMessageSecret = applicationInfo.metaData.getString("UMENG_MESSAGE_SECRET");
            String umengChannel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            // Only the app key and channel are logged, and only in debug builds; the message
            // secret is never logged.
            if (isDebug) {
                L.e("umeng msg: ", umengAppKey + " " + umengChannel);
            }
            UMConfigure.init(sContext, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);
            UMConfigure.setLogEnabled(false);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return;
        }

        PushAgent mPushAgent = PushAgent.getInstance(sContext);
        // Tells the SDK which package to look up its notification resources in.
        mPushAgent.setResourcePackageName("com.dalsalia.protostar");
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token is kept in memory, persisted through PushDataManager (a null token is
                // stored as "null") and then passed to the shared push layer.
                umengToken = deviceToken;
                PushDataManager.getInstance().setMapData("YOUMENG_DeviceToken", "" + deviceToken, true);
                L.d(TAG, "umeng token: " + deviceToken);
                AbstractAllPush.initToken(umengToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged; umengToken keeps its previous value.
                L.d(TAG, "myToken Fail: " + s);
            }
        });
        // Notification settings and handlers are attached right after the register call is issued,
        // without waiting for its callback.
        setNotificationEffect(mPushAgent);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.setMessageHandler(messageHandler);

    }

    /**
     * Returns null when no configuration string is stored or it is empty; otherwise it returns
     * whatever GsonUtils parses from it.
     */
    public static NotifictionConfigBean getNotifictionConfigBean(Context context) {
        String notification = PrefUtils.getNotifictionResultInfo(context);
        if (notification != null && !"".equals(notification)) {
            NotifictionConfigBean notifictionConfigBean = GsonUtils.fromJson(notification, NotifictionConfigBean.class);
            return notifictionConfigBean;
        }
        return null;
    }

    /**
     * Applies the stored body settings: count becomes the display number, and each of sound,
     * vibrate and lights maps true to 1 and false to 2. Without a stored body, only the display
     * number is set, to 3.
     */
    private static void setNotificationEffect(PushAgent mPushAgent) {
        NotifictionConfigBean notifictionConfigBean = getNotifictionConfigBean(sContext);
        if (null != notifictionConfigBean && null != notifictionConfigBean.getBody()) {
            NotifictionConfigBean.BodyBean bean = notifictionConfigBean.getBody();
            mPushAgent.setDisplayNotificationNumber(bean.getCount());
            if (bean.isPlay_sound()) {
                mPushAgent.setNotificationPlaySound(1);
            } else {
                mPushAgent.setNotificationPlaySound(2);
            }

            if (bean.isPlay_vibrate()) {
                mPushAgent.setNotificationPlayVibrate(1);
            } else {
                mPushAgent.setNotificationPlayVibrate(2);
            }

            if (bean.isPlay_lights()) {
                mPushAgent.setNotificationPlayLights(1);
            } else {
                mPushAgent.setNotificationPlayLights(2);
            }

        } else {
            mPushAgent.setDisplayNotificationNumber(3);
        }
    }


    /**
     * Runs when the user acts on an Umeng notification.
     */
    private static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

        //自定义消息的点击事件
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            L.i("push", "========================= puth msg = " + uMessage.toString());
            PushDataManager.getInstance().setMapData("YOUMENG_activity", "" + uMessage.activity, true);
            PushDataManager.getInstance().setMapData("YOUMENG_after_open", "" + uMessage.after_open, true);
            PushDataManager.getInstance().setMapData("YOUMENG_alias", "" + uMessage.alias, true);
            PushDataManager.getInstance().setMapData("YOUMENG_builder_id", "" + uMessage.builder_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_custom", "" + uMessage.custom, true);
            PushDataManager.getInstance().setMapData("YOUMENG_display_type", "" + uMessage.display_type, true);
            PushDataManager.getInstance().setMapData("YOUMENG_icon", "" + uMessage.icon, true);
            PushDataManager.getInstance().setMapData("YOUMENG_img", "" + uMessage.img, true);
            PushDataManager.getInstance().setMapData("YOUMENG_message_id", "" + uMessage.message_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_msg_id", "" + uMessage.msg_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_pulled_package", "" + uMessage.pulled_package, true);
            PushDataManager.getInstance().setMapData("YOUMENG_pulled_service", "" + uMessage.pulled_service, true);
            PushDataManager.getInstance().setMapData("YOUMENG_random_min", "" + uMessage.random_min, true);
            PushDataManager.getInstance().setMapData("YOUMENG_sound", "" + uMessage.sound, true);
            PushDataManager.getInstance().setMapData("YOUMENG_task_id", "" + uMessage.task_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_text", "" + uMessage.text, true);
            PushDataManager.getInstance().setMapData("YOUMENG_ticker", "" + uMessage.ticker, true);
            PushDataManager.getInstance().setMapData("YOUMENG_title", "" + uMessage.title, true);
            PushDataManager.getInstance().setMapData("YOUMENG_url", "" + uMessage.url, true);
            PushDataManager.getInstance().setMapData("YOUMENG_extra", "" + uMessage.extra, true);

            L.d(TAG, "UmengNotificationClickHandler, dealWithCustomAction");
        }

        // The super call runs first to open the app. Then the push-open log is sent only for a
        // non-empty user id, and the payload is parsed and dispatched.
        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);

            String userId = AbstractAllPush.getUserId();
            if (userId != null && !userId.isEmpty()) {
                AbstractPushLog.sendPushLog(AbstractAllPush.getUserId(), UMENG_PROVIDER_TYPE);
            }
            L.d(TAG, "UmengNotificationClickHandler, handleMessage");
            if (msg != null) {
                // 打印消息信息
                if (msg.extra != null) {
                    for (String key : msg.extra.keySet()) {
                        L.d("processPushMsg", "Key: " + key + " Value: " + msg.extra.get(key));
                    }
                }

                String tag = msg.extra != null ? msg.extra.get("tag") : null;
                String taskid = msg.extra != null ? msg.extra.get("taskid") : null;

                try {
                    Gson gson = new Gson();
                    // If extra is null, or has no "extra" key (Gson returns null for null input),
                    // the data.tag line throws; the catch swallows it and processPushMsg is
                    // skipped.
                    PushMsgExtroBean data = gson.fromJson(msg.extra.get("extra"), PushMsgExtroBean.class);
                    data.tag = tag;
                    AppUtil.processPushMsg(context, data); // 处理推送消息
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when parsing failed, so tag and taskid may be null. The Huawei and
                // Meizu receivers make the same call with 3 and 4 in the second position.
                AppUtil.clientInfoDataPushLog(2, 6, tag, taskid);
            }

        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
            L.d(TAG, "UmengNotificationClickHandler openUrl");
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
            L.d(TAG, "UmengNotificationClickHandler openActivity");
        }
    };

    /**
     * Runs for each message Umeng displays, before any click.
     */
    private static UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, UMessage uMessage) {

            // Stores the same fields as dealWithCustomAction, so the most recently delivered
            // message is readable even if it is never clicked.
            PushDataManager.getInstance().setMapData("YOUMENG_activity", "" + uMessage.activity, true);
            PushDataManager.getInstance().setMapData("YOUMENG_after_open", "" + uMessage.after_open, true);
            PushDataManager.getInstance().setMapData("YOUMENG_alias", "" + uMessage.alias, true);
            PushDataManager.getInstance().setMapData("YOUMENG_builder_id", "" + uMessage.builder_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_custom", "" + uMessage.custom, true);
            PushDataManager.getInstance().setMapData("YOUMENG_display_type", "" + uMessage.display_type, true);
            PushDataManager.getInstance().setMapData("YOUMENG_icon", "" + uMessage.icon, true);
            PushDataManager.getInstance().setMapData("YOUMENG_img", "" + uMessage.img, true);
            PushDataManager.getInstance().setMapData("YOUMENG_message_id", "" + uMessage.message_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_msg_id", "" + uMessage.msg_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_pulled_package", "" + uMessage.pulled_package, true);
            PushDataManager.getInstance().setMapData("YOUMENG_pulled_service", "" + uMessage.pulled_service, true);
            PushDataManager.getInstance().setMapData("YOUMENG_random_min", "" + uMessage.random_min, true);
            PushDataManager.getInstance().setMapData("YOUMENG_sound", "" + uMessage.sound, true);
            PushDataManager.getInstance().setMapData("YOUMENG_task_id", "" + uMessage.task_id, true);
            PushDataManager.getInstance().setMapData("YOUMENG_text", "" + uMessage.text, true);
            PushDataManager.getInstance().setMapData("YOUMENG_ticker", "" + uMessage.ticker, true);
            PushDataManager.getInstance().setMapData("YOUMENG_title", "" + uMessage.title, true);
            PushDataManager.getInstance().setMapData("YOUMENG_url", "" + uMessage.url, true);
            PushDataManager.getInstance().setMapData("YOUMENG_extra", "" + uMessage.extra, true);

            L.d(TAG, "umeng got extra: " + uMessage.extra);
            L.d(TAG, "UmengMessageHandler, getNotification");

            // builder_id comes from the stored body and defaults to 0 when there is no
            // configuration.
            NotifictionConfigBean notifictionConfigBean = getNotifictionConfigBean(context);
            int notifyType = 0;
            if (null != notifictionConfigBean && null != notifictionConfigBean.getBody()) {
                notifyType = notifictionConfigBean.getBody().getBuilder_id();
            }

            // Only builder_id 1 passes the configuration to the style builder. Any other value,
            // for example 2 or the default 0, builds the notification with null.
            if (notifyType != 1) {
                return MyNotificationManager.showCustomStyle(context, uMessage, null);
            } else {
                return MyNotificationManager.showCustomStyle(context, uMessage, notifictionConfigBean);
            }

        }
    };
}

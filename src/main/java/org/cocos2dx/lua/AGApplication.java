/*
 * Boots the application process: it installs multidex, publishes the Application instance and
 * loads the xsdk configuration. When that configuration enables Umeng push, it initializes Umeng
 * from manifest meta-data and registers for push. X5 web core initialization starts regardless of
 * that setting. Push results never return to a caller: the device token is kept in myToken and,
 * like the fields of each incoming or clicked message, is copied into the PushDataManager
 * singleton under YOUMENG_-prefixed keys, where other code reads it by key.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.sybelix.xsdk.GlobalVariables;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

@SuppressLint("Registered")
public class AGApplication extends Application {

    /**
     * Push device token. It stays "" until Umeng registration succeeds, then holds the latest
     * token passed to onSuccess.
     */
    public static String myToken = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached and before
        // onCreate runs, so classes outside the primary dex can load during startup.
        MultiDex.install(this);
    }

    @SuppressLint("StaticFieldLeak")
    static PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before XsdkConfig.initXsdkConfig and the SDK calls below, so any startup code that
        // reads GlobalVariables.application sees this instance.
        GlobalVariables.application = this;
        XsdkConfig.initXsdkConfig(this);
        if (XsdkConfig.isUseUmengPush()) {
            try {
                // The key, secret and channel come from the manifest meta-data under the UMENG_*
                // names. If the package lookup fails, only the stack trace is printed, and the
                // push registration below still runs without UMConfigure.init having been called.
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String umeng_appkey = appInfo.metaData.getString("UMENG_APPKEY");
                String umeng_message_secret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
                String umeng_channel = appInfo.metaData.getString("UMENG_CHANNEL");
                UMConfigure.init(this, umeng_appkey, umeng_channel, UMConfigure.DEVICE_TYPE_PHONE, umeng_message_secret);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The callback only logs whether X5 view initialization succeeded; core-init completion is
        // ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                //x5内核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        if (XsdkConfig.isUseUmengPush()) {
            // The register callback, the click handler and the message handler are all attached to
            // the same PushAgent instance inside this one guarded block.
            if (mPushAgent == null){
                mPushAgent = PushAgent.getInstance(this);
                //注册推送服务
                mPushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String s) {
                        myToken = s;
                        // The replace flag is true, so a later successful registration overwrites
                        // the stored token instead of keeping the first one.
                        PushDataManager.getInstance().setMapData("YOUMENG_DeviceToken",""+s,true);
                    }
                    @Override
                    public void onFailure(String s, String s1) {
                        Log.d("myToken Fail",s);
                    }
                });
                UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
                    @Override
                    public void dealWithCustomAction(Context context, UMessage uMessage) {
                        Log.i("push", "========================= puth msg = " + uMessage.toString());
                        // Each message field is turned into a string with ""+, so a null field is
                        // stored as the text "null" rather than left absent. The replace flag is
                        // true on every call, so after a click these keys hold that message's
                        // values, overwriting the previous message's.
                        PushDataManager.getInstance().setMapData("YOUMENG_activity",""+uMessage.activity,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_after_open",""+uMessage.after_open,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_alias",""+uMessage.alias,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_builder_id",""+uMessage.builder_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_custom",""+uMessage.custom,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_display_type",""+uMessage.display_type,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_icon",""+uMessage.icon,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_img",""+uMessage.img,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_message_id",""+uMessage.message_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_msg_id",""+uMessage.msg_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_pulled_package",""+uMessage.pulled_package,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_pulled_service",""+uMessage.pulled_service,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_random_min",""+uMessage.random_min,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_sound",""+uMessage.sound,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_task_id",""+uMessage.task_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_text",""+uMessage.text,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_ticker",""+uMessage.ticker,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_title",""+uMessage.title,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_url",""+uMessage.url,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_extra",""+uMessage.extra,true);
                    }
                };
                //使用自定义的NotificationHandler
                mPushAgent.setNotificationClickHandler(notificationClickHandler);
                UmengMessageHandler messageHandler = new UmengMessageHandler() {
                    @Override
                    public Notification getNotification(Context context, UMessage uMessage) {
                        // Writes the same key set as the click handler, but when a notification is
                        // built. A later click on an older notification overwrites these with that
                        // message's values.
                        PushDataManager.getInstance().setMapData("YOUMENG_activity",""+uMessage.activity,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_after_open",""+uMessage.after_open,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_alias",""+uMessage.alias,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_builder_id",""+uMessage.builder_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_custom",""+uMessage.custom,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_display_type",""+uMessage.display_type,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_icon",""+uMessage.icon,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_img",""+uMessage.img,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_message_id",""+uMessage.message_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_msg_id",""+uMessage.msg_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_pulled_package",""+uMessage.pulled_package,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_pulled_service",""+uMessage.pulled_service,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_random_min",""+uMessage.random_min,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_sound",""+uMessage.sound,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_task_id",""+uMessage.task_id,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_text",""+uMessage.text,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_ticker",""+uMessage.ticker,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_title",""+uMessage.title,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_url",""+uMessage.url,true);
                        PushDataManager.getInstance().setMapData("YOUMENG_extra",""+uMessage.extra,true);
                        // Delegates to the default handler, so the library's standard notification
                        // is still returned after the fields are recorded.
                        return super.getNotification(context, uMessage);
                    }
                };
                mPushAgent.setMessageHandler(messageHandler);
            }
        }
    }
}

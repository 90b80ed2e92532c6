// Plain stand-in for com.meizu.cloud.pushsdk.MzPushMessageReceiver, the Flyme push receiver the app
// extends. It is a plain BroadcastReceiver: onReceive reads the intent's EXTRA_METHOD and hands
// the payload in its extras to the matching callback. The stand-in PushManager.register sends
// ACTION_REGISTER_FEEDBACK to the app's own package; the subclass must be declared in the
// manifest with an intent-filter for ACTION_REGISTER_FEEDBACK and ACTION_MESSAGE to receive it.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MzPushMessageReceiver";

    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";

    /** Which callback the intent is for: one of the METHOD_ values below. */
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";
    public static final String EXTRA_PUSH_ID = "push_id";
    public static final String EXTRA_SUCCESS = "success";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SELF_DEFINE_CONTENT = "self_define_content";

    public static final String METHOD_REGISTER = "register";
    public static final String METHOD_REGISTER_STATUS = "register_status";
    public static final String METHOD_UNREGISTER = "unregister";
    public static final String METHOD_UNREGISTER_STATUS = "unregister_status";
    public static final String METHOD_PUSH_STATUS = "push_status";
    public static final String METHOD_SUB_TAGS_STATUS = "sub_tags_status";
    public static final String METHOD_SUB_ALIAS_STATUS = "sub_alias_status";
    public static final String METHOD_MESSAGE = "message";
    public static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String METHOD_NOTIFICATION_DELETED = "notification_deleted";

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra(EXTRA_METHOD);
        if (method == null && ACTION_REGISTER_FEEDBACK.equals(intent.getAction())) {
            method = METHOD_REGISTER_STATUS;
        }
        if (method == null) {
            Log.w(TAG, "intent without " + EXTRA_METHOD + ": " + intent);
            return;
        }
        String code = intent.getStringExtra(EXTRA_CODE);
        String statusMessage = intent.getStringExtra(EXTRA_STATUS_MESSAGE);
        switch (method) {
            case METHOD_REGISTER:
                onRegister(context, intent.getStringExtra(EXTRA_PUSH_ID));
                break;
            case METHOD_REGISTER_STATUS:
                onRegisterStatus(context, new RegisterStatus(code, statusMessage, intent.getStringExtra(EXTRA_PUSH_ID)));
                break;
            case METHOD_UNREGISTER:
                onUnRegister(context, intent.getBooleanExtra(EXTRA_SUCCESS, false));
                break;
            case METHOD_UNREGISTER_STATUS:
                onUnRegisterStatus(context, new UnRegisterStatus(code, statusMessage));
                break;
            case METHOD_PUSH_STATUS:
                onPushStatus(context, new PushSwitchStatus(code, statusMessage));
                break;
            case METHOD_SUB_TAGS_STATUS:
                onSubTagsStatus(context, new SubTagsStatus(code, statusMessage));
                break;
            case METHOD_SUB_ALIAS_STATUS:
                onSubAliasStatus(context, new SubAliasStatus(code, statusMessage));
                break;
            case METHOD_MESSAGE:
                onMessage(context, intent.getStringExtra(EXTRA_CONTENT));
                break;
            case METHOD_NOTIFICATION_ARRIVED:
                onUpdateNotificationBuilder(new PushNotificationBuilder());
                onNotificationArrived(context, message(intent));
                break;
            case METHOD_NOTIFICATION_CLICKED:
                onNotificationClicked(context, message(intent));
                break;
            case METHOD_NOTIFICATION_DELETED:
                onNotificationDeleted(context, message(intent));
                break;
            default:
                Log.w(TAG, "unknown method " + method);
                break;
        }
    }

    private static MzPushMessage message(Intent intent) {
        return new MzPushMessage(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_SELF_DEFINE_CONTENT));
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onUnRegister(Context context, boolean success) {
    }

    public void onMessage(Context context, String message) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    }
}

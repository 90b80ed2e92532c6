// Plain stand-in for com.huawei.hms.support.api.push.PushReceiver, the HMS push receiver the app
// extends. It is a plain BroadcastReceiver: onReceive hands the intent's payload to the callback
// its action names (ACTION_TOKEN: onToken with EXTRA_TOKEN; ACTION_PUSH_MESSAGE: onPushMsg with
// EXTRA_MESSAGE_DATA; ACTION_PUSH_STATE: onPushState with EXTRA_PUSH_STATE; ACTION_EVENT: onEvent
// with the Event named by EXTRA_EVENT), each with the intent's extras as the Bundle. The stand-in
// HMSAgent.Push.getToken sends ACTION_TOKEN; the subclass must be declared in the manifest with
// an intent-filter for these actions to receive it.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "PushReceiver";

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";

    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_BELONG_ID = "belongId";
    public static final String EXTRA_MESSAGE_DATA = "msg_data";
    public static final String EXTRA_PUSH_STATE = "push_state";
    /** The name of an {@link Event} constant, e.g. "NOTIFICATION_OPENED". */
    public static final String EXTRA_EVENT = "event_type";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }

    public PushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        } else if (ACTION_PUSH_MESSAGE.equals(action)) {
            byte[] data = intent.getByteArrayExtra(EXTRA_MESSAGE_DATA);
            onPushMsg(context, data != null ? data : new byte[0], extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, intent.getBooleanExtra(EXTRA_PUSH_STATE, false));
        } else if (ACTION_EVENT.equals(action)) {
            Event event;
            try {
                event = Event.valueOf(String.valueOf(intent.getStringExtra(EXTRA_EVENT)));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unknown event " + intent.getStringExtra(EXTRA_EVENT));
                return;
            }
            onEvent(context, event, extras);
        } else {
            Log.w(TAG, "unknown action " + action);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns whether the message was handled; the default handles nothing. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}

// Plain stand-in for com.umeng.message.UmengMessageHandler, the hook that builds the notification
// for an arriving push message. The stand-in PushAgent never receives a message, so nothing calls
// it; the default getNotification builds a plain notification from the message's title and text.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** Channel id the default notification names (Android 8+); the stand-in creates no channel. */
    public static final String DEFAULT_CHANNEL_ID = "umeng_push_stand_in";

    public UmengMessageHandler() {
    }

    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        return builder.build();
    }
}

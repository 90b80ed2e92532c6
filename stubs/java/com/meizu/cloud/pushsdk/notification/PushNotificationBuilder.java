// Plain stand-in for com.meizu.cloud.pushsdk.notification.PushNotificationBuilder, the notification
// style MzPushMessageReceiver.onUpdateNotificationBuilder lets the app adjust. It holds nothing the
// app sets.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {

    public PushNotificationBuilder() {
    }
}

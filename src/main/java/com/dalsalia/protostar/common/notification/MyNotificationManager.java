/*
 * Builds notifications for push messages. initNotificationChannel registers one high-importance
 * channel on API 26 and above, and takes its sound, vibration and light settings from the stored
 * push config if there is one. showCustomStyle fills a custom RemoteViews layout with the message
 * title and text. It sets icons from config image URLs or from a random bundled drawable, then
 * passes the view to showChannelNotification, which builds an auto-cancelling notification on that
 * same channel id. The channel must exist before such notifications are posted on Android 8 and
 * above.
 */
package com.dalsalia.protostar.common.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.umeng.message.entity.UMessage;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.NotifictionConfigBean;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.sdk.push.AbstractUmengPush;

import java.util.Random;

public class MyNotificationManager {
    public static final String TAG = "MyNotificationManager";

    /**
     * Bundled default large icons, picked by index from ramdom() when no config body is available.
     */
    private static int[] sounds = new int[]{
            R.drawable.notifiction_one,
            R.drawable.notifiction_two,
            R.drawable.notifiction_three,
    };

    public static void initNotificationChannel(Context context) {
        // Channels exist only from API 26; below that nothing is created and the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel(context,"nNotificationId", "消息", NotificationManager.IMPORTANCE_HIGH);
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context,String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        // Without a config or body, the channel keeps the system defaults for sound, vibration and
        // lights.
        NotifictionConfigBean notifictionConfigBean = AbstractUmengPush.getNotifictionConfigBean(context);
        if (notifictionConfigBean != null && notifictionConfigBean.getBody() != null) {
            NotifictionConfigBean.BodyBean body = notifictionConfigBean.getBody();
            //对声音的配置
            if (body.isPlay_sound()) {
                // The null second argument means no audio attributes are set for the channel
                // sound.
                channel.setSound(Uri.parse("android.resource://com.dalsalia.protostar/2131689473"), null);
            } else {
                channel.setSound(null, null);
            }

            //设置震动
            if (body.isPlay_vibrate()) {
                channel.enableVibration(true);
            } else {
                channel.enableVibration(false);
            }

            //设置闪灯
            if (body.isPlay_lights()) {
                channel.enableLights(true);
            } else {
                channel.enableLights(false);
            }

        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists only updates its name and description, so the
        // sound, vibration and light settings above take effect only on the first creation.
        notificationManager.createNotificationChannel(channel);
    }

    private static Notification showChannelNotification(Context context,RemoteViews remoteViews,String ticker) {
        Notification notification ;
        // This channel id string must match the one in initNotificationChannel so the notification
        // uses the configured channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "nNotificationId");
        builder.setContent(remoteViews).
                setSmallIcon(R.drawable.icon).
                setTicker(ticker).
                setAutoCancel(true);
        notification = builder.build();
        return notification;
    }

    /**
     * Returns the built Notification without posting it; the caller is expected to do that.
     */
    public static Notification showCustomStyle(Context context, UMessage msg, NotifictionConfigBean notifictionConfigBean) {
        //自定义通知栏样式
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);


        remoteViews.setTextViewText(R.id.notification_title, msg.title);
        remoteViews.setTextViewText(R.id.notification_text, msg.text);


        if (notifictionConfigBean != null) {
            NotifictionConfigBean.BodyBean body = notifictionConfigBean.getBody();

            if (notifictionConfigBean == null || body == null) {
                //添加默认的logo
                remoteViews.setImageViewResource(R.id.notification_large_icon, sounds[ramdom()]);
            } else {//后台配置的图标
                // The small icon is set only when its URL is non-empty and a bitmap loads. For the
                // large image, img takes priority over large_icon, and if loading returns null the
                // slot keeps the layout's default.
                String smallIcon = body.getIcon();
                String largeIcon = body.getLarge_icon();
                String img = body.getImg();
                if (!TextUtils.isEmpty(smallIcon)) {
                    Bitmap bitmap = ImageUtil.getBitmapByUrl(smallIcon);
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.notification_small_icon, bitmap);
                    }
                }
                if (!TextUtils.isEmpty(img)) {
                    Bitmap bitmap = ImageUtil.getBitmapByUrl(img);
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.notification_large_icon, bitmap);
                    }
                } else if (!TextUtils.isEmpty(largeIcon)) {
                    Bitmap bitmap = ImageUtil.getBitmapByUrl(largeIcon);
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.notification_large_icon, bitmap);
                    }
                }
            }
        } else {
            //添加默认的logo
            remoteViews.setImageViewResource(R.id.notification_large_icon, sounds[ramdom()]);
        }

        return showChannelNotification(context, remoteViews, msg.ticker);
    }

    /**
     * nextInt(2) returns 0 or 1, so the index always stays within the icon array.
     */
    private static int ramdom() {
        Random random = new Random();
        int max = 2;
        int min = 0;
        return random.nextInt(max - min) + min;
    }

}

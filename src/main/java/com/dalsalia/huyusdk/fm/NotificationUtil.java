/*
 * Shows and refreshes status-bar notifications for app downloads, keyed by an integer id.
 * Constructing an instance stores the NotificationManager in a static field and starts
 * PendingService, so cancel needs an instance to have been created first. updateProgress reads the
 * task state from downloadInfoMap, fills a cached in-progress or finished layout, posts the
 * notification and starts a loop that repeats it every 1500 ms. cancel tears down most of that
 * per-id state and stops the loop. The static maps are shared by all instances.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dalsalia.huyusdk.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {
    private static NotificationManager manager;
    /**
     * An id present here makes showNotification a no-op; entries are built there but posted only
     * by updateProgress.
     */
    public static Map<Integer, Notification> notificationMap = Collections.synchronizedMap(new HashMap<Integer, Notification>());
    /**
     * updateProgress takes status and byte counts from the entry for its id. With no entry it
     * throws inside its try and only prints the trace.
     */
    public static Map<Integer, DownloadInfo> downloadInfoMap = new HashMap<>();

    public static Map<Integer,DownloadInfo> downloadingMap= new HashMap<>();
    public static Map<String, String> packagePathMap = new HashMap<>();

    private Context mContext;
    /**
     * Holds one self-reposting refresh loop per id, so cancel can remove it from mHandler.
     */
    private static HashMap<Integer, Runnable> runnableHashMap = new HashMap<>();
    /**
     * RemoteViews are cached per id, one for the finished layout and one for the in-progress
     * layout, so repeated refreshes reuse them.
     */
    private static HashMap<Integer,RemoteViews> okRemoteViews = new HashMap<>();
    private static HashMap<Integer,RemoteViews> ingRemoteViews = new HashMap<>();
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static Handler mLimitHandler = new Handler(Looper.getMainLooper());

    /**
     * Per-id gate for the progress text: true lets the next in-progress refresh write text, and
     * that refresh closes the gate for 200 ms.
     */
    private static HashMap<Integer,Boolean> mShowHashMap = new HashMap<>();

    public NotificationUtil(Context context) {
        this.mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mContext.startService(new Intent(mContext, PendingService.class));
    }

    /**
     * Removes the id from every map except downloadInfoMap, packagePathMap and mShowHashMap, and
     * removes the pending refresh, which ends the loop. manager is null until a NotificationUtil
     * has been constructed.
     */
    public static void cancel(int id) {
        manager.cancel(id);
        notificationMap.remove(id);
        Runnable runnable = runnableHashMap.remove(id);
        if(runnable!=null) {
            mHandler.removeCallbacks(runnable);
        }
        okRemoteViews.remove(id);
        ingRemoteViews.remove(id);
        downloadingMap.remove(id);
    }

    public static String getPackageNameFromApk(Context context, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            // For an unreadable archive, getPackageArchiveInfo returns null; the resulting
            // exception lands in the catch, which returns an empty string.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            return appInfo.packageName;
        } catch (Exception e) {
            return "";
        }

    }

    public void showNotification(final int id) {
        if (notificationMap.containsKey(id))
            return;
        // From Android O a notification needs a channel; creating the existing "download" channel
        // again does not duplicate it. Older versions set the legacy fields directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(mContext, "download")
                    .setSmallIcon(R.drawable.hys_notification_statusbar)
                    .build();
            notificationMap.put(id, notification);
        } else {
            Notification notification = new Notification();
            notification.when = System.currentTimeMillis();
            notification.icon = R.drawable.hys_notification_statusbar;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationMap.put(id, notification);
        }
        // Nothing is posted here. The gate starts open so the first progress refresh writes its
        // text.
        mShowHashMap.put(id,true);
    }

    public void updateProgress(final int notificationId) {
        try {
            Notification notification = notificationMap.get(notificationId);
            // On the first call for an id, the notification is built here.
            if (notification == null) {
                showNotification(notificationId);
                notification = notificationMap.get(notificationId);
            }
            if (notification != null) {
                DownloadInfo downloadInfo = downloadInfoMap.get(notificationId);
                byte status = downloadInfo.downloadTask.getStatus();
                int progress = downloadInfo.downloadTask.getSoFarBytes();
                int max = downloadInfo.downloadTask.getSmallFileTotalBytes();
                // -3: completed, 3: progress, -2: paused
                if(status==-3) {
                    // Both layouts' click targets send PendingService an action of the form
                    // action:<id>. The differing action keeps each id's PendingIntent distinct
                    // even though every request code is 0.
                    if(okRemoteViews.get(notificationId)==null) {
                        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.hys_fm_notification_ok);
                        Intent nfIntent = new Intent(mContext, PendingService.class);
                        nfIntent.setAction("action:" + notificationId);
                        PendingIntent pendingIntentLeft = PendingIntent.getService(mContext, 0, nfIntent, 0);
                        contentView.setOnClickPendingIntent(R.id.hys_notify_download_status_text, pendingIntentLeft);
                        okRemoteViews.put(notificationId,contentView);
                    }
                    notification.contentView = okRemoteViews.get(notificationId);
                } else {
                    if(ingRemoteViews.get(notificationId) ==null) {
                        Intent nfIntent = new Intent(mContext, PendingService.class);
                        nfIntent.setAction("action:"+notificationId);
                        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.hys_fm_notification);
                        PendingIntent pendingIntentLeft = PendingIntent.getService(mContext, 0, nfIntent, 0);
                        contentView.setOnClickPendingIntent(R.id.hys_notify_download_status_text,pendingIntentLeft);
                        ingRemoteViews.put(notificationId,contentView);
                    }
                    notification.contentView = ingRemoteViews.get(notificationId);
                }

                // The bar and app name are refreshed on every pass; any status other than 3, -2 or
                // -3 reaches notify with only these set.
                notification.contentView.setProgressBar(R.id.hys_notify_bar, max, progress, false);
                notification.contentView.setTextViewText(R.id.hys_notify_app_name, downloadInfo.downloadName);
                String content = "";

                if (status == 3) {
                    System.out.println("jiangbin --- notificaiton progress");
                    // throttle progress text updates to one per 200ms
                    if(mShowHashMap.get(notificationId)) {

                        mShowHashMap.put(notificationId,false);

                        content = String.format("%.2fM/%.2fM", progress / 1024f / 1024f, max / 1024f / 1024f);
                        notification.contentView.setTextViewText(R.id.hys_notify_download_size, content);
                        notification.contentView.setTextViewText(R.id.hys_notify_download_status, "下载中");
                        notification.contentView.setImageViewResource(R.id.hys_notify_status_bg, R.drawable.hys_notify_blue_o);
                        notification.contentView.setImageViewResource(R.id.hys_notify_status, R.drawable.hys_notify_download);
                        notification.contentView.setTextViewText(R.id.hys_notify_download_status_text, "暂停");

                        mLimitHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mShowHashMap.put(notificationId,true);
                            }
                        },200);
                    }
                } else if (status == -2) {
                    System.out.println("jiangbin --- notificaiton paused");
                    content = String.format("%.2fM/%.2fM", progress / 1024f / 1024f, max / 1024f / 1024f);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_size, content);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_status, "已暂停");
                    notification.contentView.setImageViewResource(R.id.hys_notify_status_bg, R.drawable.hys_notify_blue_o);
                    notification.contentView.setImageViewResource(R.id.hys_notify_status, R.drawable.hys_notify_pause);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_status_text, "继续");
                } else if (status == -3) {
                    System.out.println("jiangbin --- notificaiton completed");
                    notification.contentView.setTextViewText(R.id.hys_notify_download_status, "点击安装APP");
                    // Completed shows only the downloaded size, e.g. 10485760 bytes becomes
                    // 10.00M.
                    content = String.format("%.2fM", progress / 1024f / 1024f);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_size, content);
                    notification.contentView.setImageViewResource(R.id.hys_notify_status_bg, R.drawable.hys_notify_green_o);
                    notification.contentView.setImageViewResource(R.id.hys_notify_status, R.drawable.hys_nofity_complete);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_status_text, "安装");
                }
                manager.notify(notificationId, notification);
                // The first refresh starts one loop for this id: each run refreshes and re-posts
                // itself after 1500 ms. This check stops the loop's own calls from starting
                // another, and only cancel ends it.
                if(runnableHashMap.get(notificationId)==null) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            updateProgress(notificationId);
                            mHandler.postDelayed(this, 1500);
                        }
                    };
                    runnableHashMap.put(notificationId, runnable);
                    mHandler.postDelayed(runnable, 1500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * Shows and updates one custom status-bar notification per download, keyed by apkId, and turns
 * taps on its buttons into downloader actions. showNotification creates the notification the first
 * time, clearing any others first, and otherwise sets it back to the running state; updateProgress
 * rebuilds its view with a size readout, and pause switches the main button to resume. Every
 * button carries a broadcast PendingIntent to NotificationReceiver holding an action code and the
 * download URL. The receiver pauses or restarts the Downloader singleton, or collapses the status
 * bar and shows a cancel dialog on the newest activity. The map of cached notifications is the
 * state that all of these methods read and write.
 */
package com.dalsalia.protostar.util.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.gyf.barlibrary.OSUtils;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.helper.AppRxObserver;
import com.dalsalia.protostar.util.DataCleanManager;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.NoFastClickUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.XLBuglyReport;

public class DownloaderNotificationUtil {
    /**
     * Cached notifications keyed by apkId; an entry exists only while this instance has that
     * notification posted, and cancel or cancelAll remove it.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Notification> map = new HashMap<>();
    private NotificationManager manager;
    /**
     * The same id is used to create the channel and by every builder, so the two must stay equal.
     */
    private final String sChannelId = "downloader";

    public DownloaderNotificationUtil() {
        // The manager and channel must exist before any show, update or cancel call uses manager.
        buildMgr();
    }

    // 创建 manager
    private void buildMgr() {
        manager = (NotificationManager) MyApp.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; low importance with vibration, lights and sound turned
        // off keeps the frequent progress updates silent.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(
                    sChannelId, "下载",
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
    }

    public void showNotification(DownloadModel model) {
        Notification notification = map.get(model.apkId);
        if (notification == null) {
            // 第一次显示通知
            NotificationCompat.Builder builder = getBuilder(MyApp.mContext, model.name);
            RemoteViews remoteViews = getRemoteViews(MyApp.mContext, model.url, model.name);
            builder.setContent(remoteViews);
            notification = builder.build();
            // Every cached notification is cleared before posting, so this instance shows at most
            // one download notification at a time; the new one is stored after the clear so it
            // stays in the map.
            cancelAll();
            manager.notify(model.apkId, notification);
            map.put(model.apkId, notification);
        } else {
            // Reuses the cached view and restores the running labels and the stop click, undoing
            // what pause set on the button.
            RemoteViews remoteViews = notification.contentView;
            remoteViews.setTextViewText(R.id.btn, "暂停");
            remoteViews.setTextViewText(R.id.tv_state, "正在下载");
            initClickStop(MyApp.mContext, remoteViews, model.url);
            initClickCancel(MyApp.mContext, remoteViews, model.url);
            manager.notify(model.apkId, notification);
        }
    }

    void updateProgress(DownloadModel model, long sofar, long total) {
        Notification notification = map.get(model.apkId);
        if (notification != null) {
            String totalSize = DataCleanManager.getFormatSize(total);
            String sofarSize = DataCleanManager.getFormatSize(sofar);
            // A fresh view is built on every tick instead of editing the old one, which also
            // resets the state label and the stop and cancel clicks; e.g. sofar 1048576 and total
            // 4194304 show getFormatSize of each, joined by a slash.
            RemoteViews remoteViews = getRemoteViews(MyApp.mContext, model.url, model.name);
            remoteViews.setTextViewText(R.id.tv_sub, sofarSize + "/" + totalSize);
            notification.contentView = remoteViews;
            manager.notify(model.apkId, notification);
        } else {
            // With no cached notification, this tick only creates it; the size text appears from
            // the next tick on.
            showNotification(model);
        }

    }

    void pause(DownloadModel model) {
        Notification notification = map.get(model.apkId);
        // Does nothing if the download has no notification yet.
        if (notification != null) {
            RemoteViews remoteViews = notification.contentView;
            remoteViews.setTextViewText(R.id.btn, "继续");
            remoteViews.setTextViewText(R.id.tv_state, "暂停");
            // The main button now sends the start code instead of stop; the cancel click is set
            // again on the same view.
            initClickStart(MyApp.mContext, remoteViews, model.url);
            initClickCancel(MyApp.mContext, remoteViews, model.url);
            manager.notify(model.apkId, notification);
        }
    }

    @NonNull
    private NotificationCompat.Builder getBuilder(Context context, String name) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, sChannelId);
        builder.setSmallIcon(R.drawable.icon_ind_chat_icon);
        builder.setContentTitle(name);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away; it goes away only
        // through cancel or cancelAll.
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        builder.setSound(null);
        return builder;
    }

    @NonNull
    private RemoteViews getRemoteViews(Context context, String url, String name) {
        RemoteViews remoteViews;
        // MIUI gets its own layout; both layouts need the ids tv, tv_state, btn, v_cancel and
        // tv_sub that this class writes to.
        if (OSUtils.isMIUI()) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_downloader_miui);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_downloader);
        }
        remoteViews.setTextViewText(R.id.tv, name);
        remoteViews.setTextViewText(R.id.tv_state, "正在下载");
        initClickStop(context, remoteViews, url);
        initClickCancel(context, remoteViews, url);
        return remoteViews;
    }

    private void initClickCancel(Context context, RemoteViews remoteViews, String url) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".notification");
        intent.setClass(context.getApplicationContext(), NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.INTENT_EXTRA_KEY, NotificationReceiver.INTENT_EXTRA_CANCEL);
        intent.putExtra(NotificationReceiver.INTENT_EXTRA_URL, url);
        // Each action has a fixed request code (cancel 1, stop 2, start 3), so the three intents
        // stay distinct; with FLAG_UPDATE_CURRENT, a later call for another URL replaces the URL
        // extra of the earlier pending intent that has the same code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.v_cancel, pendingIntent);
    }

    /**
     * Binds the main button to pause; initClickStart binds the same button to resume, and
     * whichever runs last sets the click.
     */
    private void initClickStop(Context context, RemoteViews remoteViews, String url) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".notification");
        intent.setClass(context.getApplicationContext(), NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.INTENT_EXTRA_KEY, NotificationReceiver.INTENT_EXTRA_STOP);
        intent.putExtra(NotificationReceiver.INTENT_EXTRA_URL, url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn, pendingIntent);
    }

    private void initClickStart(Context context, RemoteViews remoteViews, String url) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".notification");
        intent.setClass(context.getApplicationContext(), NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.INTENT_EXTRA_KEY, NotificationReceiver.INTENT_EXTRA_START);
        intent.putExtra(NotificationReceiver.INTENT_EXTRA_URL, url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn, pendingIntent);
    }


    void cancelAll() {
        if (map != null && manager != null) {
            Set<Integer> keySet = map.keySet();
            // If cancelling one id fails, the error is printed and the loop moves on, so the map
            // is still cleared.
            for (int apkId : keySet) {
                try {
                    manager.cancel(apkId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            map.clear();
        }
    }

    public void cancel(int apkId) {
        try {
            // If cancel throws, remove is skipped and the map entry stays.
            manager.cancel(apkId);
            map.remove(apkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the button broadcasts built above; a missing action code reads as 0, which matches
     * none of the three codes.
     */
    public static class NotificationReceiver extends BroadcastReceiver {
        public static final String INTENT_EXTRA_KEY = "downloader";
        public static final String INTENT_EXTRA_URL = "apkurl";
        public static final int INTENT_EXTRA_STOP = 1;
        public static final int INTENT_EXTRA_START = 2;
        public static final int INTENT_EXTRA_CANCEL = 3;

        @SuppressLint("UnsafeProtectedBroadcastReceiver")
        @Override
        public void onReceive(final Context context, Intent intent) {
            int state = intent.getIntExtra(INTENT_EXTRA_KEY, 0);
            final String url = intent.getStringExtra(INTENT_EXTRA_URL);
            // Intents without a URL are ignored before any action runs.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Each action runs only when NoFastClickUtils.isFastClick() returns true.
            if (NoFastClickUtils.isFastClick()) {
                if (state == INTENT_EXTRA_STOP) {
                    //暂停
                    Downloader.getInstance().pauseExplicit();
                } else if (state == INTENT_EXTRA_START) {
                    //启动
                    Downloader.getInstance().restartPaused();
                } else if (state == INTENT_EXTRA_CANCEL) {
                    //取消
                    collapseStatusBar();
                    try {
                        // The last activity in MyApp.activities hosts the dialog; any exception
                        // here, including one from this lookup, is reported through XLBuglyReport
                        // and printed.
                        final Activity activity = MyApp.activities.get(MyApp.activities.size() - 1);
                        // In the background, the app task is asked to come forward first and the
                        // dialog is shown 800 ms later on the main thread; timer errors go to the
                        // empty onError.
                        if (MyApp.isRunInBackground) {
                            setTopApp(activity);
                            Observable.timer(800, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new AppRxObserver<Long>() {
                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            DialogUtils.showCancelDownloaderDialog(activity, url);
                                        }
                                    });
                        } else {
                            DialogUtils.showCancelDownloaderDialog(activity, url);
                        }

                    } catch (Exception e) {
                        XLBuglyReport.buglyLog("4", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        public static void setTopApp(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Checks up to 100 running tasks and moves to the front the first one whose top
            // activity belongs to this package; if none matches, nothing happens.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                    return;
                }
            }
        }

        public void collapseStatusBar() {
            // Without a status bar service, nothing is done.
            Object service = MyApp.mContext.getSystemService("statusbar");
            if (service == null) {
                return;
            }
            try {
                Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                int currentApiVersion = Build.VERSION.SDK_INT;//版本号
                Method collapse;
                // Calls the hidden StatusBarManager by reflection: API 16 and below use collapse,
                // newer levels use collapsePanels; any failure is printed and ignored.
                if (currentApiVersion <= 16) {
                    //4.2以下版本
                    collapse = statusBarManager.getMethod("collapse");
                } else {
                    //4.2以上版本
                    collapse = statusBarManager.getMethod("collapsePanels");
                }
                collapse.setAccessible(true);
                collapse.invoke(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

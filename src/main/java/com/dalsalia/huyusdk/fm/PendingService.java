/*
 * Background service that drives APK downloads from notification actions and cleans up after
 * install. onStartCommand reads a notification id from the intent action, finds its DownloadInfo
 * in NotificationUtil.downloadInfoMap and pauses, restarts or installs depending on the task
 * status. startDownload keys each download by the hashCode of the MD5 name of its URL, updates the
 * notification as bytes arrive, and on completion maps the APK's package name to its URL and
 * starts the install. When a package is added, the receiver uses that map to delete the APK and
 * cancel its notification. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.InstallUtils;
import com.dalsalia.huyusdk.utils.Md5Utils;

import java.io.File;
import java.lang.reflect.Method;

public class PendingService extends Service {
    /**
     * The filter also admits PACKAGE_REMOVED, but only PACKAGE_ADDED gets past the first check.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    return;
                }
                // The data string has the form "package:<name>", so "package:com.example.app"
                // gives "com.example.app"; a string without a colon throws and the method returns.
                String dataString = intent.getDataString();
                System.out.println("dev pendingservice " + intent.getDataString());
                if (TextUtils.isEmpty(dataString)) {
                    return;
                }
                String packageName = "";
                try {
                    packageName = dataString.split(":")[1];
                } catch (Exception e) {
                    return;
                }
                // URL recorded when the download completed; its MD5 name and that name's hashCode
                // rebuild the same file and notification id startDownload used.
                String url = NotificationUtil.packagePathMap.get(packageName);
                System.out.println("dev pendingservice  url" + url);

                String rootPath = AppDirHelper.getDownloadDirectory();
                String name = Md5Utils.string2MD5(url);
                int code = name.hashCode();
                File sdFile = new File(rootPath, name);
                sdFile.delete();
                NotificationUtil.cancel(code);
                // Shows "安装包已删除" (installer package deleted); any exception in this receiver is
                // swallowed.
                Toast.makeText(PendingService.this,"安装包已删除",Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    };
    private IntentFilter intentFilter = new IntentFilter();

    /**
     * Closes the notification shade through reflection on StatusBarManager, calling collapse on
     * API 16 and lower and collapsePanels above; failures are only printed.
     */
    public static void collapsingNotification(Context context) {
        Object service = context.getSystemService("statusbar");
        if (service == null) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method expand;
            if (Build.VERSION.SDK_INT <= 16) {
                expand = statusBarManager.getMethod("collapse");
            } else {
                expand = statusBarManager.getMethod("collapsePanels");
            }
            expand.setAccessible(true);
            expand.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("dev pendingservice onCreate");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter must name this scheme or they
        // would not match.
        intentFilter.addDataScheme("package");

        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(broadcastReceiver);
    }

    /**
     * The action text after the first colon is parsed as the id, for example "x:42" gives 42; a
     * null intent, a missing colon or a non-number throws into the catch and the call falls
     * through.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return super.onStartCommand(intent, flags, startId);
            }
            int notificationId = Integer.parseInt(action.split(":")[1]);
            System.out.println("devPending " + notificationId);
            if (NotificationUtil.downloadInfoMap.get(notificationId) == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            DownloadInfo downloadInfo = NotificationUtil.downloadInfoMap.get(notificationId);
            BaseDownloadTask task = NotificationUtil.downloadInfoMap.get(notificationId).downloadTask;
            // Statuses other than the three handled here leave the task unchanged.
            if (task.getStatus() == 3) {// 下载中则暂停
                System.out.println("devPending task pause");
                task.pause();
            } else if (task.getStatus() == -2) {// 已暂停的可以重新开始
                System.out.println("devPending task start ");
                // Restarting goes through startDownload, which stores a new task in the same
                // DownloadInfo because the key is computed the same way.
                startDownload(downloadInfo.downloadUrl);
            } else if (task.getStatus() == -3) {// 下载完成则安装
                // The install runs off the main thread and reads the task from the map again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BaseDownloadTask task = NotificationUtil.downloadInfoMap.get(notificationId).downloadTask;
                        String name = Md5Utils.string2MD5(task.getUrl());
                        installAPK(new File(task.getPath()), name, notificationId);
                    }
                }).start();
            }
        } catch (Exception e) {
            System.out.println("devPending ex" + e);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Same URL gives the same MD5 name and so the same code, so an existing DownloadInfo and its
     * notification id are reused across restarts.
     */
    private void startDownload(String url) {
        FileDownloader.setup(this);
        String rootPath = AppDirHelper.getDownloadDirectory();
        String name = Md5Utils.string2MD5(url);
        DownloadInfo downloadInfo;
        final NotificationUtil notificationUtil;
        int code = name.hashCode();
        downloadInfo = NotificationUtil.downloadInfoMap.get(code);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }

        NotificationUtil.downloadInfoMap.put(code, downloadInfo);
        downloadInfo.downloadUrl = url;


        File sdFile = new File(rootPath, name);
        final File finalSdFile = sdFile;
        notificationUtil = new NotificationUtil(this);
        // The task is stored in DownloadInfo before start so onStartCommand can check its status
        // at any point.
        final BaseDownloadTask task = downloadInfo.downloadTask = FileDownloader.getImpl().create(url)
                .setPath(finalSdFile.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        System.out.println("devdownload pending " + soFarBytes + " total " + totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        System.out.println("devdownload progress " + soFarBytes + " total " + totalBytes);
                        notificationUtil.updateProgress(code);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        System.out.println("devdownload completed ");
                        // Package name is read from the finished APK so the install broadcast can
                        // be traced back to this URL.
                        String packageName = NotificationUtil.getPackageNameFromApk(PendingService.this, task.getPath());
                        NotificationUtil.packagePathMap.put(packageName, task.getUrl());
                        System.out.println("devdownload completed " + packageName);
                        notificationUtil.updateProgress(code);

                        // Boxing selects the remove(Object) overload, so code is used as a key,
                        // not as a position.
                        NotificationUtil.downloadingMap.remove(Integer.valueOf(code));

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                InstallUtils.installAPK(PendingService.this, new File(task.getPath()));
                            }
                        }).start();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        System.out.println("devdownload paused ");
                        notificationUtil.updateProgress(code);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        System.out.println("devdownload error ");
                        // A failed download only cancels its notification; its DownloadInfo stays
                        // in the map.
                        NotificationUtil.cancel(code);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        System.out.println("devdownload warn ");
                    }
                });
        downloadInfo.downloadFile = sdFile;
        task.start();
    }

    /**
     * Ignores name and code and only hands the file to InstallUtils.
     */
    protected void installAPK(File file, String name, int code) {
        InstallUtils.installAPK(this, file);
    }
}

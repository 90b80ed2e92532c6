/*
 * Downloads an update package in a started service, shows its progress in a notification and
 * installs the file when the download is done. onStartCommand shows the notification and hands the
 * url and name to the shared Downloader. The Downloader's callbacks update the notification and
 * post one reused UpdateApkEvent on EventBus at start, on each nonzero progress step, on
 * completion and on error. Completion and error both tell the Downloader the job is over and stop
 * the service.
 */
package com.dalsalia.protostar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.eventbusbean.UpdateApkEvent;
import com.dalsalia.protostar.util.ApkUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.NotificationUtil;
import com.dalsalia.protostar.util.download.DownloadModel;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.download.framework.Loader;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpdateApkService extends Service {
    /**
     * One instance is changed and posted again for every callback, so subscribers can see fields
     * left from earlier posts; onStart clears only progressInt and file.
     */
    UpdateApkEvent event = new UpdateApkEvent();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        NotificationUtil notify = new NotificationUtil();
        // 99999 is the notification id that every later update and cancel in this service uses.
        notify.showNotification(99999);
        startDownload(url, name, notify);
        // With redelivery, the system restarts a killed service with this same intent, so the
        // extras are read again and startDownload runs again.
        return START_REDELIVER_INTENT;
    }

    private void startDownload(String url, String name, final NotificationUtil notify) {
        Downloader.getInstance().update(url,
                name, new Loader.CallBack<DownloadModel>() {
                    @Override
                    public void onStart(DownloadModel model) {
                        event.progressInt=0;
                        event.file=null;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onProgress(DownloadModel model, long currentLength,
                                           long totalLength) {
                        // A zero progress is neither shown nor posted, so the first visible update
                        // is at 1 or higher.
                        if (model.progress == 0) return;
                        notify.updateProgress(99999,
                                model.progress);
                        event.progressInt = model.progress;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onCompleted(DownloadModel model) {
                        // The file is rebuilt from the downloads directory and the model's name,
                        // so this path has to match where the Downloader wrote the file.
                        File file = new File(AppUtil.getDownloadsFile(), model.name);
                        ApkUtils.install(MyApp.mContext, file);
                        notify.cancel(99999);
                        event.file = file;
                        EventBus.getDefault().post(event);
                        // The Downloader is told the job is over before stopSelf, both here and in
                        // onError.
                        Downloader.getInstance().onCompleted();
                        stopSelf();
                    }

                    @Override
                    public void onError(DownloadModel model, String error) {
                        if (notify != null)
                            notify.cancel(99999);
                        event.errorMessage = error;
                        EventBus.getDefault().post(event);
                        Downloader.getInstance().onCompleted();
                        stopSelf();
                    }

                    @Override
                    public void onPause(DownloadModel model) {

                    }

                    @Override
                    public void onCancel(DownloadModel model) {
                    }

                    @Override
                    public void onRemoved(DownloadModel model) {
                    }
                });
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that nothing can bind to.
        return null;
    }
}

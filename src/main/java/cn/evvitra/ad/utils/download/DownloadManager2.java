package cn.evvitra.ad.utils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.ad.data.network.util.HttpUtil;

/**
 * Downloads the app of a clicked ad through the system DownloadManager, into the app's own
 * external Download folder, with the system notification showing progress. The listener hears that
 * the download started (or failed to start); the system reports the rest.
 */
public class DownloadManager2 {
    private static final String TAG = "EvvitraDownload";

    public static final int STATUS_DOWNLOADING = 8197;
    public static final int STATUS_FAILED = 8198;

    public static void download(Context context, DownloadConfig config, DownloadProgressListener listener) {
        String url = config == null ? null : config.getDownloadUrl();
        if (context == null || TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            notify(listener, STATUS_FAILED, 1);
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                fileName = "download.apk";
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (Exception e) {
            Log.e(TAG, "download failed to start: " + e);
            notify(listener, STATUS_FAILED, 2);
            return;
        }
        if (!TextUtils.isEmpty(config.getStartTrackingUrl())) {
            HttpUtil.submitBehavior2(config.getStartTrackingUrl());
        }
        notify(listener, STATUS_DOWNLOADING, 0);
    }

    private static void notify(DownloadProgressListener listener, int status, int errorCode) {
        if (listener != null) {
            listener.onStatusChange(status, errorCode);
        }
    }
}

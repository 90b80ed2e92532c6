package cn.evvitra.ad.utils.download;

/**
 * Told of an app download's state: status is one of DownloadManager2's STATUS_* values, errorCode
 * is 0 unless the download failed.
 */
public interface DownloadProgressListener {

    void onStatusChange(int status, int errorCode);
}

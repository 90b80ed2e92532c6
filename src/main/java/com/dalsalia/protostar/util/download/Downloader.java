/*
 * Singleton, built on first access, that adds start-up rules on top of BaseDownloader. start runs
 * interceptStart against the current explicit task first. Web models then go straight to download.
 * Other models are downloaded unless the network is not Wi-Fi and the package is large, in which
 * case DownloaderEvent code 1 is posted for confirmation. onInternetChange starts silent
 * downloading once per switch to Wi-Fi.
 */
package com.dalsalia.protostar.util.download;

import android.text.TextUtils;
import android.util.Log;

import com.sybelix.xsdk.NativeInterface;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class Downloader extends BaseDownloader {
    /**
     * Set when a Wi-Fi report starts silent downloading and reset by any non-Wi-Fi report, so
     * repeated Wi-Fi reports trigger silentDownload only once per switch.
     */
    private boolean isStartAll = false;

    private Downloader() {
    }
    public static Downloader getInstance() {
        return Holder.INSTANCE;
    }

    public void start(DownloadModel model) {
        if (interceptStart(model)) {
            return;
        }
        if (model.isWebDownload()) {
            startWebFlow(model);
        } else {
            startHallFlow(model);
        }
    }

    /**
     * 没有满足开始下载要求，则拦截
     */
    private boolean interceptStart(DownloadModel model) {
        // When an explicit task exists, web models are always blocked. Starting the same URL again
        // posts event 2 if it is running, or resumes it via restartPaused and still blocks if it
        // is paused. A different model proceeds only when the current task is paused, and download
        // then drops the paused one; otherwise a toast refuses it.
        if (hasExplicitTask()) {
            if (model.isWebDownload()) {
                return true;
            }
            if (isExplicktTask(model)) {
                if (!hasPause()) {
                    DownloaderEvent event = new DownloaderEvent(2, model);
                    EventBus.getDefault().post(event);
                    return true;
                } else {
                    restartPaused();
                }
            } else {
                if (hasPause()) {
                    return false;
                }
                ToastUtils.showToast(MyApp.mContext, R.string.downloader_other_task_connot_start);
            }
            return true;
        }
        return false;
    }

    private void startHallFlow(DownloadModel model) {
        if (!TextUtils.equals("WIFI", NativeInterface.getInternetStatus()) && model.isTooLager()) {
            showReconfirmDialog(model);
        } else {
            download(model);
        }
    }

    private void startWebFlow(DownloadModel model) {
        download(model);
    }

    private void showReconfirmDialog(DownloadModel model) {
        DownloaderEvent event = new DownloaderEvent(1, model);
        EventBus.getDefault().post(event);
    }

    /**
     * Closing the progress dialog cancels the explicit download only when the model's apkclose is
     * "1".
     */
    public void onDownloaderProgressDialogClose(DownloadModel model) {
        if (TextUtils.equals(model.apkclose, "1")) {
            cancelExplicit();
        }
    }

    public DownloadModel buildModel(ModuleCfgItem data) {
        return new DownloadModel(data);
    }

    /**
     * AppUtil.urlHash of the URL becomes apkId, and DownloadModel also uses it as the file name.
     */
    public DownloadModel buildModelWeb(String url) {
        int hash = AppUtil.urlHash(url);
        return new DownloadModel(url, hash);
    }

    private static class Holder {
        /**
         * Built when Holder is first loaded, which is on the first getInstance call.
         */
        private static Downloader INSTANCE = new Downloader();
    }

    public void onInternetChange() {
        if (TextUtils.equals("WIFI", NativeInterface.getInternetStatus())) {
            Log.i(TAG, "WIFI");
            if (!isStartAll) {
                isStartAll = true;
                silentDownload();
            }
        } else {
            Log.i(TAG, "!WIFI");
            if (isStartAll) {
                isStartAll = false;
            }
        }
    }

}

/*
 * Passes download events to per-apk UI listeners and to EventBus. Hiding and progress walk the
 * linked chain of UIListener objects that get(apkId) returns, calling each in turn, then post the
 * DownloadModel itself. A request for the download dialog is posted as a DownloaderEvent with code
 * 2.
 */
package com.dalsalia.protostar.util.download;

import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;

import org.greenrobot.eventbus.EventBus;

public class ListenerImpl extends BaseListener {

    @Override
    protected void hidenUI(DownloadModel model) {
        hidenHallProgress(model.apkId);
        EventBus.getDefault().post(model);
    }

    @Override
    void showProgress(DownloadModel model) {
        updateHallProgress(model);
        EventBus.getDefault().post(model);
    }

    @Override
    void showDownloaderDialog(DownloadModel model) {
        DownloaderEvent event = new DownloaderEvent(2, model);
        EventBus.getDefault().post(event);
    }

    private void updateHallProgress(DownloadModel model) {
        UIListener current = get(model.apkId);
        // A null head means no listener is registered for that apkId, and only the EventBus post
        // happens.
        if (current != null) {
            do {
                current.onShowProgress(model.progress);
                current = current.next;
            } while (current != null);
        }
    }

    private void hidenHallProgress(int apkId) {
        UIListener current = get(apkId);
        if (current != null) {
            do {
                current.onHiden();
                current = current.next;
            } while (current != null);
        }
    }
}

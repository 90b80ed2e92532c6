/*
 * Pairs an int dialog code with a DownloadModel, both fixed at construction because only getters
 * are exposed.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.util.download.DownloadModel;

public class DownloaderEvent {
    /**
     * Assigned once by the constructor and never changed afterwards.
     */
    private int dialogCode;
    private DownloadModel model ;

    public DownloaderEvent(int dialogCode, DownloadModel model){
        this.dialogCode = dialogCode;
        this.model = model;
    }

    public int getDialogCode() {
        return dialogCode;
    }

    public DownloadModel getModel() {
        return model;
    }
}

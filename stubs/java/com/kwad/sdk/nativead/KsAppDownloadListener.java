// Plain stand-in for com.kwad.sdk.nativead.KsAppDownloadListener: the download callbacks the app
// implements. Never called here, since no ad is ever loaded.
package com.kwad.sdk.nativead;

public interface KsAppDownloadListener {
    void onIdle();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();
}

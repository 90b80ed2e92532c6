package com.dalsalia.huyusdk.base;

/**
 * Loader callback of the video waterfall. onADLoaded comes when the ad data has arrived, before
 * any download.
 */
public interface IVideoADLoaderCallback extends IADLoaderCallback {
    void onADLoaded();
}

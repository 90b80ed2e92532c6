package com.dalsalia.huyusdk.base;

/**
 * Loader callback of the news feed waterfall. onADLoaded comes before loadFinish.
 */
public interface INewsFeedADLoaderCallback extends IADLoaderCallback {
    void onADLoaded();
}

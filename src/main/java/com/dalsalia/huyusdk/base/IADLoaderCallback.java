package com.dalsalia.huyusdk.base;

/**
 * How a loader reports the outcome of one source back to the waterfall.
 */
public interface IADLoaderCallback {

    /**
     * @param iad       the loaded ad
     * @param isPreload true when the ad is to be cached rather than shown at once
     */
    void loadFinish(IAD iad, boolean isPreload);

    void loadFailed(String message);
}

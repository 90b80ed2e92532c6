/*
 * One private preload flag with a getter and setter; it reads false until it is set.
 */
package com.dalsalia.protostar.bean.appbean;

public class OpenFeedADPreloadBean {
    private boolean openFeedADPreload;

    public boolean isOpenFeedADPreload() {
        return openFeedADPreload;
    }

    public void setOpenFeedADPreload(boolean openFeedADPreload) {
        this.openFeedADPreload = openFeedADPreload;
    }
}

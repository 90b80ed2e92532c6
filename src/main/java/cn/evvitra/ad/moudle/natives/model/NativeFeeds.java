package cn.evvitra.ad.moudle.natives.model;

/**
 * Native part of a feeds ad: where a click leads.
 */
public class NativeFeeds {
    private String ldp;
    private String appDownloadurl;
    private String deeplink;

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getAppDownloadurl() {
        return appDownloadurl;
    }

    public void setAppDownloadurl(String appDownloadurl) {
        this.appDownloadurl = appDownloadurl;
    }

    public String getDeeplink() {
        return deeplink;
    }
}

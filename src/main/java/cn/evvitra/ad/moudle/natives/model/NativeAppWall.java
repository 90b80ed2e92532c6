package cn.evvitra.ad.moudle.natives.model;

/**
 * Native part of a app wall ad: where a click leads.
 */
public class NativeAppWall {
    private String ldp;
    private String appDownloadurl;

    public String getLdp() {
        return ldp;
    }

    public String getAppDownloadurl() {
        return appDownloadurl;
    }
}

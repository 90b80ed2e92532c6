package cn.evvitra.ad.moudle.natives.model;

/**
 * Native part of a waterfall ad: where a click leads.
 */
public class NativeWaterfall {
    private String ldp;
    private String appDownloadurl;

    public String getLdp() {
        return ldp;
    }

    public String getAppDownloadurl() {
        return appDownloadurl;
    }
}

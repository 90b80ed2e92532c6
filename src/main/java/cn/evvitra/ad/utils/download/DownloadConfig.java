package cn.evvitra.ad.utils.download;

/**
 * One app download of a clicked ad, with the conversion tracking URLs to send at its steps.
 */
public class DownloadConfig {
    private String downloadUrl;
    private String requestId;
    private String startTrackingUrl;
    private String finishTrackingUrl;
    private String zeroTrackingUrl;
    private String installTrackingUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStartTrackingUrl() {
        return startTrackingUrl;
    }

    public void setStartTrackingUrl(String startTrackingUrl) {
        this.startTrackingUrl = startTrackingUrl;
    }

    public void setFinishTrackingUrl(String finishTrackingUrl) {
        this.finishTrackingUrl = finishTrackingUrl;
    }

    public void setZeroTrackingUrl(String zeroTrackingUrl) {
        this.zeroTrackingUrl = zeroTrackingUrl;
    }

    public void setInstallTrackingUrl(String installTrackingUrl) {
        this.installTrackingUrl = installTrackingUrl;
    }
}

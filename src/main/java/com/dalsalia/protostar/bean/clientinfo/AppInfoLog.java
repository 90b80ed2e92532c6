/*
 * Holds app identity for client logs: bundle id, version, hot version, and channel and sub-channel
 * ids, all strings. Fields are public and also exposed through plain getters and setters, so both
 * routes read and write the same values.
 */
package com.dalsalia.protostar.bean.clientinfo;

public class AppInfoLog {
    public String bundleId;//客户端在各个应用市场（包含App Store）上发布的对应的标识
    public String appVersion;//app版本，三段式,比如 1.0.0
    public String hotVersion;
    /**
     * Channel and sub-channel ids are stored as strings, so no numeric check applies to them here.
     */
    public String chId;
    public String subChId;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getHotVersion() {
        return hotVersion;
    }

    public void setHotVersion(String hotVersion) {
        this.hotVersion = hotVersion;
    }

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public String getSubChId() {
        return subChId;
    }

    public void setSubChId(String subChId) {
        this.subChId = subChId;
    }
}

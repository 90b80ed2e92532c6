package com.dalsalia.protostar.bean.clientinfo;

/**
 * One installed app in the client info log.
 */
public class AppInstalledItemBean {
    public String packageName;
    public String appName;
    public String versionName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

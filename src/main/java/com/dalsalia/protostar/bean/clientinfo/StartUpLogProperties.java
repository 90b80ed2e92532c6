/*
 * Startup log payload with device and app info only; the app info accessors are named
 * getAppInfoLog and setAppInfoLog but read and write the appInfo field.
 */
package com.dalsalia.protostar.bean.clientinfo;

public class StartUpLogProperties {
    public DeviceInfoBean deviceInfo;
    public AppInfoLog appInfo;

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public AppInfoLog getAppInfoLog() {
        return appInfo;
    }

    public void setAppInfoLog(AppInfoLog appInfoLog) {
        this.appInfo = appInfoLog;
    }
}

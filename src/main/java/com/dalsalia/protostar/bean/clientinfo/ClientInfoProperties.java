/*
 * Groups the client data reported together: device info, app info, location and a list of
 * installed apps. Fields are public and also have plain accessors.
 */
package com.dalsalia.protostar.bean.clientinfo;

import java.util.List;

public class ClientInfoProperties {
    public DeviceInfoBean deviceInfo;//DeviceInfoBean
    public AppInfoLog appInfo;//AppInfoLog
    public LocationInfoBean location;//LocationInfo
    public List<AppInstalledItemBean> appInstalled;//AppInstalledItem

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * The accessor pair is named for AppInfoLog while the field is appInfo, so the names seen
     * through accessors and through fields differ.
     */
    public AppInfoLog getAppInfoLog() {
        return appInfo;
    }

    public void setAppInfoLog(AppInfoLog appInfoLog) {
        this.appInfo = appInfoLog;
    }

    public List<AppInstalledItemBean> getAppInstalled() {
        return appInstalled;
    }

    public void setAppInstalled(List<AppInstalledItemBean> appInstalled) {
        this.appInstalled = appInstalled;
    }

    public LocationInfoBean getLocation() {
        return location;
    }

    public void setLocation(LocationInfoBean location) {
        this.location = location;
    }
}

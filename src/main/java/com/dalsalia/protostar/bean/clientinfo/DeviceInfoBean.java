package com.dalsalia.protostar.bean.clientinfo;

/**
 * The device part of the client info logs. Fields are public and also have accessors, as in
 * AppInfoLog.
 */
public class DeviceInfoBean {
    public String deviceId;//设备唯一标识
    public String androidId;
    public String imei;
    public String oaid;
    public String brand;//手机品牌
    public String model;//手机型号
    public String osVersion;//系统版本

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}

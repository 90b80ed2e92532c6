package com.dalsalia.protostar.login.bean;

/**
 * Body of the one-key login, normalize and bind-phone requests, sent as JSON. appId, userId and gid
 * name the account (left 0 for a fresh login); exactly one of chuanglan, welink, wechat and sms
 * carries the credential of the request; device and location describe the phone.
 */
public class FlashLoginRequestBean {

    public int appId;
    public int userId;
    public int gid;
    public DeviceInfo device;
    public LocationInfo location;
    public ChuanglanInfo chuanglan;
    public WelinkInfo welink;
    public WechatInfo wechat;
    private Sms sms;

    public void setSms(Sms sms) {
        this.sms = sms;
    }

    /**
     * isRoot is 1 for a rooted phone, isNoSimCard 1 when no SIM card was found.
     */
    public static class DeviceInfo {
        public String shumeiDeviceId;
        public String shumengDeviceId;
        public String androidId;
        public String imei;
        public int isRoot;
        public int isNoSimCard;
    }

    public static class LocationInfo {
        public String gpsCountry;
        public String gpsProvince;
        public String gpsCity;
        public String gpsDistrict;
    }

    /**
     * 创蓝闪验: the token the SDK returned and the module id it was issued for.
     */
    public static class ChuanglanInfo {
        private int moduleId;
        private String token;

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Credential block of login type "2". No field is filled by the app yet.
     */
    public static class WelinkInfo {
    }

    /**
     * Credential block of login type "3". No field is filled by the app yet.
     */
    public static class WechatInfo {
    }

    /**
     * 短信验证: the phone and the code it received.
     */
    public static class Sms {
        private String phone;
        private String code;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

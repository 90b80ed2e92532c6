package com.dalsalia.protostar.bean.clientinfo;

/**
 * The location part of the client info log, with the names GPSBean uses.
 */
public class LocationInfoBean {
    public String gpsLatitude;
    public String gpsLongitude;
    public String gpsCountry;
    public String gpsProvince;
    public String gpsCity;
    public String gpsDistrict;

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGpsCountry() {
        return gpsCountry;
    }

    public void setGpsCountry(String gpsCountry) {
        this.gpsCountry = gpsCountry;
    }

    public String getGpsProvince() {
        return gpsProvince;
    }

    public void setGpsProvince(String gpsProvince) {
        this.gpsProvince = gpsProvince;
    }

    public String getGpsCity() {
        return gpsCity;
    }

    public void setGpsCity(String gpsCity) {
        this.gpsCity = gpsCity;
    }

    public String getGpsDistrict() {
        return gpsDistrict;
    }

    public void setGpsDistrict(String gpsDistrict) {
        this.gpsDistrict = gpsDistrict;
    }
}

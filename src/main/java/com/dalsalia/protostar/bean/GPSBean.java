package com.dalsalia.protostar.bean;

/**
 * One location fix, stored under "GPS_DATA" and sent with the login requests. Every field is the
 * raw string from the location callback's map, null where the map had no entry.
 */
public class GPSBean {
    public String gpsAccuracy;
    public String gpsAltitude;
    public String gpsBearing;
    public String gpsCity;
    public String gpsCountry;
    public String gpsDistrict;
    public String gpsLatitude;
    public String gpsLongitude;
    public String gpsProvince;
    public String gpsSpeed;
}

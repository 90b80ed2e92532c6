package com.dalsalia.protostar.util.deviceinfocollect;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.GPSBean;
import com.dalsalia.protostar.bean.clientinfo.ClientInfoProperties;
import com.dalsalia.protostar.bean.clientinfo.LocationInfoBean;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports where the device is ("location") with the device and app parts. The fix is the one
 * the login and home screens stored under DataMgr.GPS_DATA; without one nothing is sent, since
 * this never asks for a location itself. The reported fix is also kept in PrefUtils'
 * locationInfo as JSON.
 */
public class LocationInfoCollect {

    private static final String TAG = "LocationInfoCollect";

    private LocationInfoCollect() {
    }

    public static void uploadLocationInfo() {
        final Context context = MyApp.mContext;
        if (context == null) {
            return;
        }
        final LocationInfoBean location = toLocation(DataMgr.getInstance().getValue(DataMgr.GPS_DATA, GPSBean.class));
        if (location == null) {
            L.d(TAG, "no location fix to report");
            return;
        }
        PrefUtils.setOLocationInfo(context, new Gson().toJson(location));
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .subscribe(ignored -> {
                    ClientInfoProperties properties = new ClientInfoProperties();
                    properties.setDeviceInfo(LaunchDataLog.deviceInfo(context));
                    properties.setAppInfoLog(LaunchDataLog.appInfo(context));
                    properties.setLocation(location);
                    Map<String, Object> body = AppUtil.clientInfoBody("location", properties);
                    AppUtil.sendClientInfo(body);
                }, throwable -> L.e(TAG, "location not sent ", throwable));
    }

    /**
     * Null when there is no fix or it has no coordinates.
     */
    static LocationInfoBean toLocation(GPSBean gps) {
        if (gps == null || TextUtils.isEmpty(gps.gpsLatitude) || TextUtils.isEmpty(gps.gpsLongitude)) {
            return null;
        }
        LocationInfoBean location = new LocationInfoBean();
        location.setGpsLatitude(gps.gpsLatitude);
        location.setGpsLongitude(gps.gpsLongitude);
        location.setGpsCountry(gps.gpsCountry);
        location.setGpsProvince(gps.gpsProvince);
        location.setGpsCity(gps.gpsCity);
        location.setGpsDistrict(gps.gpsDistrict);
        return location;
    }
}

// Plain stand-in for com.amap.api.location.AMapLocationListener, where AMapLocationClient delivers
// a location result.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

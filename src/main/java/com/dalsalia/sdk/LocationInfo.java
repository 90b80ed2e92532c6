/*
 * Static helpers around AMapInterface. getLocation prepares it with the application context and
 * delivers the result through the caller's callback. lastLocation is a shared holder that callers
 * set and read.
 */
package com.dalsalia.sdk;

import com.sybelix.xsdk.AMapInterface;
import com.dalsalia.protostar.app.MyApp;

import java.util.HashMap;

public abstract class LocationInfo {

    public interface LocationCallback {
        void onGetLocation(boolean success, HashMap<String, String> locationJson);
    }

    public static HashMap<String, String> getLastLocation() {
        return lastLocation;
    }

    public static void setLastLocation(HashMap<String, String> lastLocation) {
        LocationInfo.lastLocation = lastLocation;
    }

    private static HashMap<String, String> lastLocation = null;

    public static void getLocation(LocationCallback callback) {
        AMapInterface.setContext(MyApp.mContext);
        AMapInterface.initLocation();
        AMapInterface.getLocation(callback);
    }

    private static boolean isLocationEnable() {
        AMapInterface.setContext(MyApp.mContext);
        String locValue = AMapInterface.isLocationEnabled();
        // Location counts as enabled only when the interface returns exactly the string "1".
        return locValue.equals("1");
    }
}

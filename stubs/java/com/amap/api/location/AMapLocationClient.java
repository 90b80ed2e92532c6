// Plain stand-in for com.amap.api.location.AMapLocationClient, the AMap location client. No
// positioning service is reachable here: each startLocation answers the listener once, on the
// main looper, with an AMapLocation carrying AMapLocation.ERROR_CODE_FAILURE_LOCATION, as on a
// device without a fix. stopLocation drops an answer not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String PROVIDER = "lbs";
    public static final String ERROR_INFO = "no location fix (stand-in)";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mMainHandler.post(mAnswer);
    }

    public void stopLocation() {
        mMainHandler.removeCallbacks(mAnswer);
    }

    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener listener = mListener;
            if (listener == null) {
                return;
            }
            AMapLocation location = new AMapLocation(PROVIDER);
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo(ERROR_INFO);
            location.setLocationDetail("no satellite, Wi-Fi or cell position available");
            listener.onLocationChanged(location);
        }
    };
}

package com.dalsalia.protostar.util.deviceinfocollect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.clientinfo.AppInfoLog;
import com.dalsalia.protostar.bean.clientinfo.DeviceInfoBean;
import com.dalsalia.protostar.bean.clientinfo.StartUpLogProperties;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DeviceIdUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.SystemUtil;

import org.cocos2dx.lua.ConstString;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports an app start ("startup") with the device and the app build, under the device session
 * id of this start. The device and app parts are shared with the other client-info reports of
 * this package.
 */
public class LaunchDataLog {

    private static final String TAG = "LaunchDataLog";

    private LaunchDataLog() {
    }

    /**
     * Collects on an io thread (the device id may touch storage) and posts the report.
     */
    public static void uploadLaunchDataLog(final String deviceSessionID) {
        final Context context = MyApp.mContext;
        if (context == null) {
            return;
        }
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .subscribe(ignored -> {
                    StartUpLogProperties properties = new StartUpLogProperties();
                    properties.setDeviceInfo(deviceInfo(context));
                    properties.setAppInfoLog(appInfo(context));
                    Map<String, Object> body = AppUtil.clientInfoBody("startup", properties);
                    body.put("sessionId", TextUtils.isEmpty(deviceSessionID) ? "" : deviceSessionID);
                    AppUtil.sendClientInfo(body);
                }, throwable -> L.e(TAG, "startup log not sent ", throwable));
    }

    static DeviceInfoBean deviceInfo(Context context) {
        DeviceInfoBean device = new DeviceInfoBean();
        device.setDeviceId(DeviceIdUtils.getDeviceId(context));
        device.setAndroidId(SystemUtil.getOpenUDID(context));
        device.setImei(SystemUtil.getIMEI(context));
        device.setOaid(AppUtil.getOaid());
        device.setBrand(SystemUtil.getDeviceBrand());
        device.setModel(Build.MODEL);
        device.setOsVersion(SystemUtil.getSystemVersion());
        return device;
    }

    static AppInfoLog appInfo(Context context) {
        AppInfoLog app = new AppInfoLog();
        app.setBundleId(context.getPackageName());
        app.setAppVersion(BuildConfig.VERSION_NAME);
        app.setHotVersion(String.valueOf(BuildConfig.VERSION_CODE));
        app.setChId(ConstString.channelID);
        app.setSubChId(ConstString.subChannelID);
        return app;
    }
}

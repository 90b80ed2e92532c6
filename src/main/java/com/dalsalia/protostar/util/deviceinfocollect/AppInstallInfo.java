package com.dalsalia.protostar.util.deviceinfocollect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.clientinfo.AppInstalledItemBean;
import com.dalsalia.protostar.bean.clientinfo.ClientInfoProperties;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports the apps the user installed ("app_installed"): package, label and version of every
 * installed package that is not part of the system image, with the device and app parts.
 */
public class AppInstallInfo {

    private static final String TAG = "AppInstallInfo";

    private AppInstallInfo() {
    }

    /**
     * Reads the package list on an io thread (labels are slow to load) and posts the report.
     */
    public static void uploadAppInstallInfo() {
        final Context context = MyApp.mContext;
        if (context == null) {
            return;
        }
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .subscribe(ignored -> {
                    ClientInfoProperties properties = new ClientInfoProperties();
                    properties.setDeviceInfo(LaunchDataLog.deviceInfo(context));
                    properties.setAppInfoLog(LaunchDataLog.appInfo(context));
                    properties.setAppInstalled(installedApps(context));
                    AppUtil.sendClientInfo(AppUtil.clientInfoBody("app_installed", properties));
                }, throwable -> L.e(TAG, "install info not sent ", throwable));
    }

    static List<AppInstalledItemBean> installedApps(Context context) {
        List<AppInstalledItemBean> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages == null) {
            return list;
        }
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInstalledItemBean item = new AppInstalledItemBean();
            item.setPackageName(info.packageName);
            item.setAppName(app == null ? info.packageName : String.valueOf(pm.getApplicationLabel(app)));
            item.setVersionName(info.versionName);
            list.add(item);
        }
        return list;
    }
}

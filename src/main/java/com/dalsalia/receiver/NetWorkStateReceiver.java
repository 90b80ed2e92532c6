/*
 * Reacts to connectivity broadcasts by warning the user with a toast when no connection is found.
 * For connectivity-change actions it then starts the game file pre-download service whenever an
 * active network is available, and stops it otherwise. On Wi-Fi under Android 6.0 or later it also
 * logs whether the network is validated or still needs sign-in. Mobile and Wi-Fi differ only in
 * what they log.
 */
package com.dalsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.NetworkUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.sdk.GameFilePreDownLoadService;

public class NetWorkStateReceiver extends BroadcastReceiver {
    public static final String TAG = "NetWorkStateReceiver";

    public NetWorkStateReceiver() {
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // The toast check runs for every broadcast, whatever its action, and shows the toast
        // through MyApp.mContext rather than the context passed in.
        boolean hasNetWork = NetworkUtils.isConnected(context);
        if(!hasNetWork){
            ToastUtils.showToast(MyApp.mContext, "网络异常，请检查网络");
        }

        String action = intent.getAction();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any other action gets only the toast check above; nothing else happens.
        if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { //网络发生变化
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Any available network starts the service before the type switch, including types
            // other than mobile and Wi-Fi. A null or unavailable active network stops it.
            if (info != null && info.isAvailable()) {//网络只要发生变化，就开启预加载服务
                GameFilePreDownLoadService.startService(context);
                switch (info.getType()) {//进行网络处理
                    case ConnectivityManager.TYPE_MOBILE:
                        L.d(TAG, "移动网络");
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        L.d(TAG, "wifi网络");
                        // getActiveNetwork needs API 23, hence the guard; older devices get no
                        // validation check. NET_CAPABILITY_VALIDATED is present only once the
                        // system has confirmed internet access, so null or missing capabilities
                        // are logged as needing authentication, as behind a captive portal.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android6.0以上版本检查wifi是否需要认证
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                L.d(TAG, "信息如下====>wifi网络认证通过");
                            } else {
                                L.d(TAG, "信息如下====>wifi网络需要认证");
                            }
                        }

                        break;
                }
            } else {
                GameFilePreDownLoadService.stopService();
                L.d(TAG, "无网络");
            }
        }
    }
}

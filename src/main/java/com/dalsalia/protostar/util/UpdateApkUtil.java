/*
 * Starts or joins an APK download run by UpdateApkService and reports its progress back through
 * EventBus. updateApk has three outcomes: join a download already in progress, install a file
 * already downloaded, or register a listener and start the service with the url and file name as
 * extras. Each registration adds its own subscriber. That subscriber turns each UpdateApkEvent
 * into one of the callback methods on the main thread.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.eventbusbean.UpdateApkEvent;
import com.dalsalia.protostar.service.UpdateApkService;
import com.dalsalia.protostar.util.download.Downloader;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateApkUtil {

    /**
     * 更新包
     *
     * @param url     apk下载地址
     * @param apkName apk文件名前缀
     */
    public static void updateApk(String url, String apkName, Context context,
                                 UpdateLoadingCallBack callBack) {

        //判断后台是否正在下载，如果正在下载，则不发送请求
        if (isXlApkUpdate(context)) {
            // Joins the running download, so this call's url and name are not used.
            registerUpdateListener(callBack);
            return;
        }
        // getName drops any directory part, so "1.2.3" becomes "1.2.3xlhy.apk" and "a/b" becomes
        // "bxlhy.apk".
        apkName = new File(apkName + "xlhy.apk").getName();

        //先判断是否下载过
        if (Downloader.getInstance().hadDownloaded(url)) {
            // A downloaded file is expected in the downloads folder under the derived name.
            File file = new File(AppUtil.getDownloadsFile(), apkName);
            ApkUtils.install(MyApp.mContext, file);
            if (callBack != null) {
                callBack.onSuccess(file);
            }
            return;
        }
        // Registers before the service starts, so the first events it posts already have a
        // listener.
        registerUpdateListener(callBack);
        Intent intent = new Intent(context, UpdateApkService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("name", apkName);
        context.startService(intent);
    }

    /**
     * 更新服务是否正在运行
     */
    public static boolean isXlApkUpdate(Context context) {
        return AppUtil.isServiceRunning(context, UpdateApkService.class.getName());
    }

    /**
     * 接收更新页dialog的状态
     */
    private static void registerUpdateListener(UpdateLoadingCallBack callBack) {
        // Each call registers a new anonymous subscriber.
        EventBus.getDefault().register(new EventSubscriber<UpdateApkEvent>() {
            @Override
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void processEvent(UpdateApkEvent event) {
                if (callBack == null) {
                    super.processEvent(event);
                    return;
                }
                // A file means success and a non-empty error message means failure. Only these
                // terminal events, or any event when there is no callback, go on to the base
                // processEvent.
                if (event.file != null) {
                    callBack.onSuccess(event.file);
                    super.processEvent(event);
                } else if (!TextUtils.isEmpty(event.errorMessage)) {
                    callBack.onError(event.errorMessage);
                    super.processEvent(event);
                } else {
                    // Progress 0 signals the start, and any other value is a percentage.
                    if (event.progressInt == 0)
                        callBack.onStart();
                    else
                        callBack.downloadProgress(event.progressInt);
                }
            }
        });
    }

    public interface UpdateLoadingCallBack {
        void onError(String error);

        void onSuccess(File file);

        void onStart();

        void downloadProgress(int progress);
    }
}

/*
 * Registers Xiaomi push only on devices whose model or manufacturer is exactly "Xiaomi", and only
 * from the app's main process, routing the SDK's log output to the Android log. init returns false
 * for other devices. It returns true on Xiaomi devices even when a secondary process skips
 * registration.
 */
package com.dalsalia.sdk.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalsalia.protostar.util.L;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.cocos2dx.lua.ConstString;

/**
 * 小米推送
 */
public abstract class AbstractXiaomiPush {
    private static final String TAG = AbstractAllPush.TAG;

    public static boolean init(Context context) {
        String currentModel = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // The match is case-sensitive and exact, so "xiaomi" or "Redmi" as a model only passes if
        // the manufacturer string is exactly "Xiaomi".
        if (!"Xiaomi".equals(currentModel) && !"Xiaomi".equals(manufacturer)) {
            return false;
        }

        if (shouldInit(context)) {
            MiPushClient.registerPush(context, ConstString.XIAOMI_APP_ID, ConstString.XIAOMI_APP_KEY);
            // The returned registration id is discarded.
            MiPushClient.getRegId(context);
            Logger.setLogger(context, new LoggerInterface() {
                @Override
                public void setTag(String tag) {
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d(TAG, content, t);
                }

                @Override
                public void log(String content) {
                    Log.d(TAG, content);
                }
            });
        } else {
            L.d(TAG, "called from other process.");
        }
        return true;
    }

    /**
     * Returns true when the process list cannot be read (exception or null), so registration still
     * happens. Otherwise it returns true only if the entry with this pid has the package name as
     * its process name. For package "com.x", a process named "com.x:push" gives false.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = null;
        try {
            processInfos = am.getRunningAppProcesses();
        } catch (Exception e) {
            return true;
        }
        if (processInfos == null) {
            return true;
        }
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void clearNotification(Context context) {
        MiPushClient.clearNotification(context);
    }
}

// Plain stand-in for com.xiaomi.mipush.sdk.Logger: keeps the app's LoggerInterface, to which the
// stand-in MiPushClient writes its few lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static volatile LoggerInterface sLogger;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
        if (logger != null) {
            logger.setTag("MiPushClient");
        }
    }

    static void log(String content) {
        LoggerInterface logger = sLogger;
        if (logger != null) {
            logger.log(content);
        }
    }
}

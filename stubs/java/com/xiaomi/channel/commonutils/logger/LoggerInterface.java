// Plain stand-in for com.xiaomi.channel.commonutils.logger.LoggerInterface, the log sink the app
// hands to the Mi push client (see com.xiaomi.mipush.sdk.Logger).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}

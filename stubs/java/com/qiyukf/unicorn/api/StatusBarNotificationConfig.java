// Plain stand-in for com.qiyukf.unicorn.api.StatusBarNotificationConfig, the notification part of
// YSFOptions. The app sets none of it.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {

    public StatusBarNotificationConfig() {
    }
}

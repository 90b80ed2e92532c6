// Plain stand-in for com.qiyukf.unicorn.api.YSFOptions, the options Unicorn.init takes.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SavePowerConfig savePowerConfig;
    public UICustomization uiCustomization;
    public boolean autoTrackUser;

    public YSFOptions() {
    }
}

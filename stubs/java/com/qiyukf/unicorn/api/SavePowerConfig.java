// Plain stand-in for com.qiyukf.unicorn.api.SavePowerConfig, the power-saving part of YSFOptions.
// The app sets none of it.
package com.qiyukf.unicorn.api;

public class SavePowerConfig {

    public SavePowerConfig() {
    }
}

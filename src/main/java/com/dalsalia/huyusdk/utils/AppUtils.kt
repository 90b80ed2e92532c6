/*
 * Top-level helpers, exposed to Java as AppUtils, that read device state through a Context:
 * installed non-system packages, running process names and a battery snapshot.
 */
@file:JvmName("AppUtils")

package com.dalsalia.huyusdk.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.BatteryManager
import com.dalsalia.huyusdk.bean.AppBean
import com.dalsalia.huyusdk.bean.BatteryStatus

    /**
     * Null when the package manager reports nothing; otherwise the result can still be empty if
     * every package is a system app.
     */
    fun getAppList(context:Context): List<AppBean>? {
        val packages = context.packageManager.getInstalledPackages(0)
        if(packages == null || packages.isEmpty()){
            return null
        }
        // only apps that are not system apps
        return packages.filter {
            (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
        }.map {
            AppBean(it.packageName)
        }
    }

    fun getRunningAppList(context:Context):List<String>?{
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Null when the system gives no process list.
        return mActivityManager.runningAppProcesses?.map {
            it.processName
        }
    }

    fun getCurrentBatteryStatus(context: Context): BatteryStatus {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the last sticky battery intent without subscribing, so nothing
        // needs unregistering.
        val batteryStatus: Intent? = context.registerReceiver(null, ifilter);
        // Each field becomes -1 when the intent or its extra is absent.
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // These three flags are only logged, never returned.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val chargePlugin = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        val usbCharge = chargePlugin == BatteryManager.BATTERY_PLUGGED_USB;
        val acCharge = chargePlugin == BatteryManager.BATTERY_PLUGGED_AC;
        println("tester isCharging $isCharging -> isUsbCharge-> $usbCharge acCharge -> $acCharge")
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val health = batteryStatus?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1) ?: -1
        return BatteryStatus(status,chargePlugin, health, level, scale);
    }

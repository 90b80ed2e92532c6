/*
 * Logs power plug and unplug broadcasts, then the charging state from the intent's status extra,
 * to standard output. The action check and the status check run independently, so one broadcast
 * can print two lines.
 */
package com.dalsalia.huyusdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class PowerConnectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null when the intent is null; a missing extra defaults to unknown, which the last branch
        // logs.
        val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                if (intent?.action.equals(Intent.ACTION_POWER_CONNECTED)) {
                    println("tester power ACTION_POWER_CONNECTED")
                } else if (intent?.action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                    println("tester power ACTION_POWER_DISCONNECTED")
                }
                // A null status, or one matching none of these five values, prints nothing.
                when (status) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> // 正在充电
                        println("tester power 正在充电")

                    BatteryManager.BATTERY_STATUS_DISCHARGING ->
                        println("tester power 正在放电")

                    BatteryManager.BATTERY_STATUS_NOT_CHARGING ->
                        println("tester power 未充电")

                    BatteryManager.BATTERY_STATUS_FULL ->
                        println("tester power 充满电")

                    BatteryManager.BATTERY_STATUS_UNKNOWN ->
                        println("tester power 未知状态")
                }
    }
}

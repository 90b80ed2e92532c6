package com.dalsalia.huyusdk.bean

/**
 * Raw BatteryManager extras. level/scale gives the charge fraction, e.g. 45/100 is 45%.
 */
data class BatteryStatus(
    val batteryStatus: Int, // 电池状态
    val chargePlugin: Int, // 充电插头连接方式
    val batteryHealth: Int, // 电池健康状态
    val level: Int, // 当前电量
    val scale: Int // 最大电量
)

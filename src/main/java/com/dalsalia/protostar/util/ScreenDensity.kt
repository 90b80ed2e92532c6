package com.dalsalia.protostar.util

import android.content.Context

/**
 * 分辨率处理
 */
object ScreenDensity {
    /**
     * dp转px
     * @param context Context
     * @param dpValue dp值
     * @return Int px值
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * px转dp
     * @param context Context
     * @param pxValue px值
     * @return Int dp值
     */
    fun px2dp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * sp转px
     * @param context Context
     * @param spValue sp值
     * @return Int px值
     */
    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * px转sp
     * @param context Context
     * @param pxValue px值
     * @return Int sp值
     */
    fun px2sp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }
}

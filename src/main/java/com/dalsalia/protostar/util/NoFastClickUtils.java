/*
 * Throttles clicks with one shared timestamp that both methods read and overwrite, so a call to
 * either starts a new interval for both.
 */
package com.dalsalia.protostar.util;

public class NoFastClickUtils {

    //两次点击按钮之间的点击间隔不能少于2000毫秒
    private static int spaceTime = 2000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();//当前系统时间
        boolean isAllowClick = false;//是否允许点击
        //当前系统时间 - 上一次的系统时间 > 两次点击间隔时间   ---->>>>  说明 是允许点击的
        if (currentTime - lastClickTime > spaceTime) {
            isAllowClick = true;
        }
        // The time is stored even for a rejected click, so steady tapping stays blocked: allowed
        // at 0, rejected at 1500, rejected again at 3000 since only 1500 ms passed.
        lastClickTime = currentTime;
        return isAllowClick;
    }

    public static boolean validClick(int spaceTime) {
        long currentTime = System.currentTimeMillis();//当前系统时间
        boolean isAllowClick = false;//是否允许点击
        //当前系统时间 - 上一次的系统时间 > 两次点击间隔时间   ---->>>>  说明 是允许点击的
        if (currentTime - lastClickTime > spaceTime) {
            isAllowClick = true;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }
}

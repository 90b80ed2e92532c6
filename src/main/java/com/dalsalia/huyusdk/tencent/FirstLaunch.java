/*
 * Holds a single public static flag, first, that starts true and is shared by every caller.
 */
package com.dalsalia.huyusdk.tencent;

public class FirstLaunch {
    public static boolean first = true;
}

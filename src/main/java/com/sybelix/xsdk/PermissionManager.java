package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * Runtime permission requests on behalf of the game. init gives it the game's activity, which
 * requests must be made from.
 */
public class PermissionManager {

    @SuppressLint("StaticFieldLeak")
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }
}

package com.dalsalia.sdk;

import android.content.Context;

import com.dalsalia.protostar.app.MyApp;

import java.util.ArrayList;

import org.cocos2dx.lua.AppSigning;

/**
 * Package, version and signing facts of this app, read through MyApp.mContext, so MyApp must have
 * set it before the first call.
 */
public abstract class SysApi {

    /**
     * The package name, e.g. the one the main process is named after.
     */
    public static String getBundleID() {
        return context().getPackageName();
    }

    /**
     * versionName of this app, or "" when the package lookup fails.
     */
    public static String getAppVersion() {
        return AppSigning.getVersionName(context());
    }

    /**
     * Lowercase MD5 hex of the app's first signing certificate, or "" when no signature can be
     * read. Together with the package name it makes the push server's appUniqueKey.
     */
    public static String getAppSigning() {
        Context context = context();
        ArrayList<String> signs = AppSigning.getSingInfo(context, context.getPackageName(), AppSigning.MD5);
        if (signs.isEmpty()) {
            return "";
        }
        return signs.get(0);
    }

    private static Context context() {
        return MyApp.mContext;
    }
}

/*
 * Static helpers for Android runtime permissions: checking that every given permission is granted,
 * testing a list for permanent denial, and asking for the phone-state permission. The methods
 * share no state; each reads the current grant status from the system at call time. Below API 23,
 * where permissions are granted at install, the check goes through the support PermissionChecker
 * instead.
 */
package com.dalsalia.protostar.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import androidx.annotation.RequiresApi;

import java.util.List;

public class PermissionUtils {
    /**
     * 判断权限有没有拥有
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions passed, both
        // branches return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(context, permission) !=
                        PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 权限是否已经永久拒绝
     *
     * @param activity    activity
     * @param permissions 权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean somePermissionPermanentlyDenied(Activity activity, @NonNull List<String> permissions) {
        // Returns true as soon as any permission reports false from
        // shouldShowRequestPermissionRationale; an empty list gives false. This Activity call
        // exists only from API 23, hence the RequiresApi.
        for (String permission : permissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 权限是否成功获取的检查
     */
    public static void checkPermission(Activity activity) {
        // Below API 23 nothing is requested. The answer arrives asynchronously in the activity's
        // onRequestPermissionsResult under request code 10000, so this returns before the user
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPhoneStatePermissionCheck = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);
            if (readPhoneStatePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 10000);
            }
        }
    }
}

package com.dalsalia.sdk.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

/**
 * The system switch for this app's notifications: read it, or open the screen where the user
 * turns it on.
 */
public abstract class AbstractPushSetting {

    private static final String TAG = AbstractAllPush.TAG;

    /**
     * false when the user has blocked this app's notifications.
     */
    public static boolean isNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings (Android 8 and later by package, 5 to 7 by package and
     * uid). Where that screen cannot be started, the app's details screen opens instead.
     */
    public static void openNotificationSetting(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent = detailsIntent(activity);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "open notification setting failed", e);
            try {
                activity.startActivity(detailsIntent(activity));
            } catch (Exception e1) {
                Log.e(TAG, "open app details failed", e1);
            }
        }
    }

    private static Intent detailsIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }
}

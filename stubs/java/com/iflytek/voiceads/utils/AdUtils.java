// Plain stand-in for com.iflytek.voiceads.utils.AdUtils: the checks the app's own AdInteraction
// makes, answered with plain framework calls.
package com.iflytek.voiceads.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

public final class AdUtils {

    private AdUtils() {
    }

    /**
     * Deep links may use any scheme except javascript, file and content.
     */
    public static boolean isSafeScheme(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null
                && !"javascript".equalsIgnoreCase(scheme)
                && !"file".equalsIgnoreCase(scheme)
                && !"content".equalsIgnoreCase(scheme);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isInBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isInViewport(Context context, View view) {
        return view.getGlobalVisibleRect(new Rect());
    }
}

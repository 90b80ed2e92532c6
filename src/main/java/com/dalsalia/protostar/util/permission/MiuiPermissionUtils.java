package com.dalsalia.protostar.util.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalsalia.protostar.app.MyApp;

/**
 * Opens the screen where the user manages this app's permissions: MIUI's permission editor when
 * the system has it, otherwise the app's details page in system settings.
 */
public class MiuiPermissionUtils {

    private MiuiPermissionUtils() {
    }

    public static void gotoPermission() {
        Context context = MyApp.mContext;
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent miui = new Intent("miui.intent.action.APP_PERM_EDITOR");
        miui.putExtra("extra_pkgname", packageName);
        miui.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (miui.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(miui);
                return;
            } catch (ActivityNotFoundException | SecurityException ignored) {
                // falls through to the system page
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.setData(Uri.fromParts("package", packageName, null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(details);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

package com.dalsalia.protostar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer, and restarts the app.
 */
public class ApkUtils {

    private ApkUtils() {
    }

    /**
     * Does nothing for a missing file. From Android 7 the file is shared through the app's
     * FileProvider (authority package + ".fileprovider") with read permission granted.
     */
    public static void install(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            L.e("ApkUtils", "install: no file ", file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(file);
        }
        // NEW_TASK because the context is usually the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Starts the launcher activity in a new task, finishes every open activity and ends the
     * process, so the next start reads stored state afresh.
     */
    public static void restartApplication(Context context) {
        Context app = context.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
        AppManager.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

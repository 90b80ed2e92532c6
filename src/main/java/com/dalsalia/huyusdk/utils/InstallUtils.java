package com.dalsalia.huyusdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dalsalia.huyusdk.fm.PendingService;

import java.io.File;

public class InstallUtils {
    public static void installAPK(Context context, File file) {
        if (!file.exists()) {
            return;
        }
        //执行安装apk前，先收起下载的通知栏
        PendingService.collapsingNotification(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //24
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // FLAG_ACTIVITY_NEW_TASK is required because context may not be an Activity; the read
            // grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            apkUri = Uri.parse("file://" + file.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

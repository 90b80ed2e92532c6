/*
 * Copies the app's private databases, files and shared-preference files into the folder that
 * AppDirHelper.getDebugDirectory returns, one copy per entry under the same file name. Each method
 * lists its source folder and copies nothing when listFiles returns null because that folder is
 * missing or not a directory.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugUtils {

    /**
     * 导出数据库文件
     *
     * @param context
     */
    public static void exportDb(Context context) {
        // Builds the path as <data dir>/data/<package>/databases/, e.g.
        // /data/data/com.example/databases/.
        String inFileName = Environment.getDataDirectory().toString() + "/data/" + context.getPackageName() + "/databases/";
        String outFileName = AppDirHelper.getDebugDirectory();
        File[] dbs = new File(inFileName).listFiles();
        if (dbs != null) {
            for (File db : dbs) {
                Log.d("devuser888->", "the file name is " + db.getName());
                // All three exports write into one target folder, so entries with equal names from
                // different sources land on the same path.
                File dbNew = new File(outFileName, db.getName());
                FileUtils.copyFile(db.getAbsolutePath(), dbNew.getAbsolutePath());
            }
        }
    }

    /**
     * Files文件
     *
     * @param context
     */
    public static void exportFiles(Context context) {
        String inFileName = Environment.getDataDirectory().toString() + "/data/" + context.getPackageName() + "/files/";
        String outFileName = AppDirHelper.getDebugDirectory();
        File[] dbs = new File(inFileName).listFiles();
        if (dbs != null) {
            for (File db : dbs) {
                Log.d("devuser888->", "the file name is " + db.getName());
                File dbNew = new File(outFileName, db.getName());
                FileUtils.copyFile(db.getAbsolutePath(), dbNew.getAbsolutePath());
            }
        }
    }

    /**
     * 导出SharedPreference原文件
     *
     * @param context
     */
    public static void exportSp(Context context) {
        String inFileName = Environment.getDataDirectory().toString() + "/data/" + context.getPackageName() + "/shared_prefs/";
        String outFileName = AppDirHelper.getDebugDirectory();
        File[] sps = new File(inFileName).listFiles();
        if (sps != null) {
            for (File sp : sps) {
                Log.d("devuser888->", "the file name is " + sp.getName());
                File spNew = new File(outFileName, sp.getName());
                FileUtils.copyFile(sp.getAbsolutePath(), spNew.getAbsolutePath());
            }
        }
    }
}

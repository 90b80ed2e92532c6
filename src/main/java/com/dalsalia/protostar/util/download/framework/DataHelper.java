/*
 * Stores download records in two private SharedPreferences files keyed by URL. One holds the byte
 * offset reached by an unfinished download; the other holds a JSON copy of the Entry of a finished
 * one. saveFinished moves a URL from the first store to the second and adds the file's MD5, and
 * verify later checks the file against that record.
 */
package com.dalsalia.protostar.util.download.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.MD5Utile;

import java.io.File;

class DataHelper {

    private final String TAG = "DataHelper";

    private final String DOWNLOADING = "down_d";
    private final String FINISHED = "down_f";

    long getRange(String key) {
        return loadingRange(key);
    }

    void saveRange(String key, long range) {
        loadingSave(key, range);
    }

    void remove(String key) {
        loadingRemove(key);
    }

    void saveFinished(Entry entry) {
        L.i(TAG, "saveFinished");

        // The offset is dropped first, so even if the file is missing below, neither an offset nor
        // a finished record remains for the URL.
        remove(entry.url);

        // The file is looked up by entry.name in the downloads directory, the same place verify
        // checks.
        File file = new File(AppUtil.getDownloadsFile(), entry.name);
        if (!file.exists()) {
            L.e(TAG, "saveFinished !file.exists()");
            return;
        }
        entry.md5 = MD5Utile.getFileMD5(file);
        finishedSave(entry);
    }


    boolean verify(String key) {
        L.i(TAG, "verify url:" + key);

        final String json = finishedRestore(key);

        if (TextUtils.isEmpty(json)) {
            L.e(TAG, "verify TextUtils.isEmpty(json)");
            return false;
        }

        L.i(TAG, "verify:" + json);

        // Only name and md5 from the parsed record are used below.
        Entry entry = JSONObject.parseObject(json, Entry.class);
        if (entry == null) {
            L.e(TAG, "verify entry==null");
            return false;
        }

        File file = new File(AppUtil.getDownloadsFile(), entry.name);
        // True only when the file still exists and its MD5 equals the recorded one; a file changed
        // or replaced after completion fails the check.
        if (file.exists() && TextUtils.equals(MD5Utile.getFileMD5(file), entry.md5)) {
            return true;
        }

        return false;
    }

    private boolean loadingSave(String key, long range) {
        SharedPreferences preferences = MyApp.mContext.getSharedPreferences(DOWNLOADING, Context.MODE_PRIVATE);
        // commit writes synchronously, and saveRange calls this on every progress event.
        return preferences.edit().putLong(key, range).commit();
    }

    private long loadingRange(String key) {
        SharedPreferences preferences = MyApp.mContext.getSharedPreferences(DOWNLOADING, Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved.
        return preferences.getLong(key, 0);
    }

    private boolean loadingRemove(String key) {
        SharedPreferences preferences = MyApp.mContext.getSharedPreferences(DOWNLOADING, Context.MODE_PRIVATE);
        return preferences.edit().remove(key).commit();
    }

    private boolean finishedSave(Entry entry) {
        SharedPreferences preferences = MyApp.mContext.getSharedPreferences(FINISHED, Context.MODE_PRIVATE);
        String json = JSONObject.toJSONString(entry);
        return preferences.edit().putString(entry.url, json).commit();
    }

    private String finishedRestore(String key) {
        SharedPreferences preferences = MyApp.mContext.getSharedPreferences(FINISHED, Context.MODE_PRIVATE);
        // Returns null when the URL never finished, which verify treats as not downloaded.
        return preferences.getString(key, null);
    }
}

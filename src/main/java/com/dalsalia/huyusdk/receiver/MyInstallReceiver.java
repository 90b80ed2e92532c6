/*
 * Ties an app install or update broadcast to the most recent recorded ad click and reports it. The
 * public static clickTreeMap holds clicks keyed by click time. For each package-added or
 * package-replaced intent, onReceive removes the newest entry and writes the installed package
 * name into that ad's extra map. It uploads the stat only when the click is less than five minutes
 * old.
 */
package com.dalsalia.huyusdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.core.stat.StatController;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MyInstallReceiver extends BroadcastReceiver {

    // 按点击时间倒序，最新的点击排在最前
    public static TreeMap<Long, IAD> clickTreeMap = new TreeMap<>(new Comparator<Long>() {


        @Override
        public int compare(Long o1, Long o2) {
            // Example: o1=2000, o2=1000 returns -1, so time 2000 sorts ahead of 1000.
            if (o1 > o2) {
                return -1;
            } else if (o1.longValue() == o2.longValue()) {
                return 0;
            }
            return 1;
        }
    });


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                    || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                // 这里得到的是一个Uri数据，形如 package:包名
                String packageName = intent.getDataString();
                if (!TextUtils.isEmpty(packageName)) {
                    // 取出被安装应用的包名
                    try {
                        // A data string of "package:com.example.app" gives the package name in
                        // arr[1]. Without a colon, arr[1] throws before the poll, so the inner
                        // catch leaves the map untouched.
                        String[] arr = packageName.split(":");
                        packageName = arr[1];
                        // The entry is removed even when it is too old to report, so each click is
                        // used by at most one install broadcast.
                        Map.Entry<Long, IAD> firstEntry = clickTreeMap.pollFirstEntry();
                        if (firstEntry != null) {
                            Map<String, Object> extraMap = firstEntry.getValue().getExtra();
                            extraMap.put("package", packageName);
                            // 5*60*1000 = 300000 ms; a click at t reports for an install at
                            // t+299999 but not at t+300000.
                            if (System.currentTimeMillis() - firstEntry.getKey() < (5 * 60 * 1000)) {
                                StatController.uploadThirdADStat13(extraMap);
                            }

                        }
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {

        }


    }
}

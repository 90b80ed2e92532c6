/*
 * Download task record built from one of three sources, recorded in from: a module config item
 * (1), a web URL with an int id (2), or an update URL with a name (3). Through compareTo,
 * apkweight sets its priority in BaseDownloader's queue, and explicit marks a user-started task.
 * Web and update models, and config items whose apkstatus is "2", start with weight
 * Integer.MAX_VALUE and explicit true. changeOnClick raises any model to that state later.
 */
package com.dalsalia.protostar.util.download;

import android.text.TextUtils;

import com.dalsalia.protostar.bean.ModuleCfgItem;

import java.io.File;
import com.dalsalia.protostar.util.download.framework.Entry;

public class DownloadModel extends Entry implements Comparable<DownloadModel> {

    public transient String apkpackagename;
    public transient int apkpackagesize;
    public transient int from;

    public transient String apkclose;
    public transient String apkinstall;

    private transient int apkweight;//apk下载权值
    private boolean explicit;

    public DownloadModel(ModuleCfgItem item) {
        this.apkpackagename = item.apkpackagename;
        this.url = item.apkdownloadurl;
        this.apkpackagesize = item.apkpackagesize;
        this.apkclose = item.apkclose;
        this.apkinstall = item.apkinstall;
        this.from = 1;

        this.apkId = item.getOpenvalInt();
        this.name = fileName(item.apkname);

        if (TextUtils.equals(item.apkstatus, "2")) {
            this.apkweight = Integer.MAX_VALUE;
            this.explicit = true;
        } else {
            this.apkweight = item.getApkweight();
            this.explicit = false;
        }
    }

    public DownloadModel(String url, int id) {
        this.apkId = id;
        this.url = url;
        this.from = 2;
        this.name = id + "";//web dialog no parm "apkname"
        this.apkweight = Integer.MAX_VALUE;
        this.explicit = true;
    }

    public DownloadModel(String url, String name) {
        // Updates always get apkId MAX_VALUE; BaseListener passes apkId when cancelling the
        // model's notification.
        this.apkId = Integer.MAX_VALUE;
        this.url = url;
        this.from = 3;
        this.name = fileName(name);
        this.apkweight = Integer.MAX_VALUE;
        this.explicit = true;
    }

    /**
     * Keeps only the last path segment, so "dir/app.apk" becomes "app.apk"; null stays null.
     */
    private static String fileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    public int getApkweight() {
        return apkweight;
    }

    public void setApkweight(int apkweight) {
        this.apkweight = apkweight;
    }

    public boolean isExplicit() {
        return explicit;
    }

    public boolean isWebDownload() {
        return from == 2;
    }

    public boolean isUpdate() {
        return from == 3;
    }

    public String getSizeStr() {
        return apkpackagesize + "M";
    }

    /**
     * getSizeStr shows apkpackagesize with an "M" suffix. A size of 5 or more makes Downloader ask
     * for confirmation when not on Wi-Fi.
     */
    public boolean isTooLager() {
        return apkpackagesize >= 5;
    }

    public void changeOnClick() {
        this.explicit = true;
        setApkweight(Integer.MAX_VALUE);
    }

    /**
     * Reverse order by weight, so a PriorityQueue yields the heaviest model first: this weight 5
     * against 3 gives 3 - 5 = -2, so 5 sorts ahead.
     */
    @Override
    public int compareTo(DownloadModel another) {
        return another.getApkweight() - getApkweight();
    }

}

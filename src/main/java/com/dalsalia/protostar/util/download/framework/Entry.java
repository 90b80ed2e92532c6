/*
 * Describes one download: its ids, the file name it is saved under, its MD5 once finished, and its
 * current status and progress, using the status codes below.
 */
package com.dalsalia.protostar.util.download.framework;

import java.io.Serializable;

public class Entry implements Serializable {
    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /**
     * Fields marked transient are left out of Java serialization; name and md5 are kept.
     */
    public transient int apkId;
    public transient String url;
    public String name;//保存文件时的文件名
    public String md5;
    public transient int status = NONE;
    public transient int progress = 0;

    @Override
    public String toString() {
        return "Entry{" +
                "apkId=" + apkId +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", progress='" + progress + '\'' +
                '}';
    }
}

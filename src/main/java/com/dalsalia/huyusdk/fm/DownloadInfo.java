/*
 * Plain mutable holder for one download's id, byte counts, file, name, URL and FileDownloader
 * task, with no behaviour of its own.
 */
package com.dalsalia.huyusdk.fm;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

public class DownloadInfo {
    public int downloadId;
    public int currentBytes;
    public int totalBytes;
    public File downloadFile;
    public String downloadName;
    public String downloadUrl;
    public BaseDownloadTask downloadTask;
}

/*
 * Holds the state of one download: source URL, file name, byte counts, status, resumability,
 * target and block list, and it is Serializable. Two tasks are equal exactly when they share a
 * task id, and the Builder derives that id from the URL's hash code. So tasks built from the same
 * URL compare equal whatever their file names or progress.
 */
package com.iflytek.voiceads.download.d;

import java.io.Serializable;
import java.util.List;

import com.iflytek.voiceads.download.a.DownloadSpec;
import com.iflytek.voiceads.download.e.DownloadTarget;

/**
 * <pre>
 * 下载任务
 * </pre>
 */
public class DownloadTask implements Serializable {

    private int taskId;

    private DownloadSpec spec;

    private String url;

    private String fileName;

    private long totalBytes;

    private long downloadedBytes;

    /**
     * Volatile, so a status written on one thread is seen by reads on other threads; isCompleted
     * reports true only when this equals 5.
     */
    private volatile int status;

    // 0 表示可续传，1 表示不可续传
    private int notResumable;

    private DownloadTarget target;


    private List<DownloadBlock> blocks;

    public DownloadTarget getTarget() {
        return target;
    }


    public void setStatus(final int status) {
        this.status = status;
    }


    public void setTotalBytes(final long totalBytes) {
        this.totalBytes = totalBytes;
    }


    public void setSpec(final DownloadSpec spec) {
        this.spec = spec;
    }


    public void setTarget(final DownloadTarget target) {
        this.target = target;
    }

    public void setUrl(final String url) {
        this.url = url;
    }


    public void setBlocks(final List<DownloadBlock> blocks) {
        this.blocks = blocks;
    }


    /**
     * isResumable reads this back by comparing with 0, so a fresh task, whose int field starts at
     * 0, reports resumable until this is called with false.
     */
    public void setResumable(final boolean resumable) {
        notResumable = resumable ? 0 : 1;
    }


    public String getUrl() {
        return url;
    }


    public void setTaskId(final int taskId) {
        this.taskId = taskId;
    }


    public void setDownloadedBytes(final long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }


    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }


    public String getFileName() {
        return fileName;

    }


    public long getTotalBytes() {
        return totalBytes;
    }


    public long getDownloadedBytes() {
        return downloadedBytes;
    }


    /**
     * Only the exact class and taskId count; url, fileName, progress and status are ignored.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        final DownloadTask other = (DownloadTask) obj;
        return this.taskId == other.taskId;
    }


    public DownloadSpec getSpec() {
        return this.spec;
    }


    public int getStatus() {
        return status;
    }


    public int getTaskId() {
        return taskId;
    }


    /**
     * Returns the same taskId that equals compares, so equal tasks hash alike in sets and maps.
     */
    @Override
    public int hashCode() {
        return taskId;
    }

    public boolean isResumable() {
        return notResumable == 0;
    }

    public List<DownloadBlock> getBlocks() {
        return blocks;
    }

    public boolean isCompleted() {
        return status == 5;
    }

    public static final class Builder {

        private String url;

        private String fileName;

        public Builder withUrl(final String url) {
            this.url = url;

            return this;
        }

        /**
         * url must be set and non-null, since url.hashCode() throws NullPointerException
         * otherwise; the id is the absolute hash, so the same URL always yields the same id.
         */
        public DownloadTask build() {
            final DownloadTask info = new DownloadTask();
            info.setUrl(url);
            info.setFileName(fileName);
            info.setTaskId(Math.abs(url.hashCode()));

            return info;
        }

        public Builder withFileName(final String fileName) {
            this.fileName = fileName;

            return this;

        }
    }
}

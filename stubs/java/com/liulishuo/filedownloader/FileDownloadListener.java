// Stands in for FileDownloader's FileDownloadListener: a working replacement. All calls come on the
// main thread. A started task gets pending, then progress (repeatedly) and at the end exactly one of
// completed, paused or error; warn alone means the same path is already being downloaded by another
// task, so this one did not start.
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    protected abstract void warn(BaseDownloadTask task);
}

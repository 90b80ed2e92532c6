// Stands in for FileDownloader's BaseDownloadTask: a working replacement. start() downloads the URL
// through okhttp into setPath()'s file: the bytes go to "<path>.temp", which is renamed to the path
// when complete. A paused task's temp file is kept and a later task for the same URL and path
// continues it with a Range request (from the start if the server ignores the range). If the path
// already holds a file, the task completes at once without downloading.
// Status codes, as callers test them: 1 pending, 3 progress, -3 completed, -2 paused, -1 error,
// -4 warn (path busy), 0 not started.
package com.liulishuo.filedownloader;

import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseDownloadTask {
    private static final byte INVALID = 0;
    private static final byte PENDING = 1;
    private static final byte PROGRESS = 3;
    private static final byte COMPLETED = -3;
    private static final byte PAUSED = -2;
    private static final byte ERROR = -1;
    private static final byte WARN = -4;
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final FileDownloader downloader;
    private final String url;
    private String path;
    private FileDownloadListener listener;
    private volatile byte status = INVALID;
    private volatile long soFarBytes;
    private volatile long totalBytes;
    private volatile boolean pauseRequested;
    private volatile Call call;

    BaseDownloadTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public byte getStatus() {
        return status;
    }

    public int getSoFarBytes() {
        return clamp(soFarBytes);
    }

    public int getSmallFileTotalBytes() {
        return clamp(totalBytes);
    }

    /** Starts the download; returns the task's id (the hash of URL and path), 0 if not started. */
    public int start() {
        if (path == null) {
            throw new IllegalStateException("setPath() before start()");
        }
        if (status == PENDING || status == PROGRESS) {
            FileDownloadLog.d("already running: " + url);
            return 0;
        }
        if (!downloader.claim(path, this)) {
            status = WARN;
            FileDownloadLog.d("path busy, warn: " + path);
            final FileDownloadListener l = listener;
            downloader.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.warn(BaseDownloadTask.this);
                    }
                }
            });
            return 0;
        }
        pauseRequested = false;
        status = PENDING;
        File temp = new File(path + ".temp");
        soFarBytes = temp.isFile() ? temp.length() : 0;
        totalBytes = 0;
        notifyPending(clamp(soFarBytes), 0);
        downloader.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                } finally {
                    downloader.release(path, BaseDownloadTask.this);
                }
            }
        });
        return (url + path).hashCode();
    }

    /** Asks a running download to stop; paused() follows. Returns whether it was running. */
    public boolean pause() {
        if (status != PENDING && status != PROGRESS) {
            return false;
        }
        pauseRequested = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        return true;
    }

    private void download() {
        File target = new File(path);
        File temp = new File(path + ".temp");
        if (target.isFile()) {
            soFarBytes = totalBytes = target.length();
            FileDownloadLog.d("reusing " + path);
            finishCompleted();
            return;
        }
        try {
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create directory " + dir);
            }
            long offset = temp.isFile() ? temp.length() : 0;
            Request.Builder request = new Request.Builder().url(url);
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            Call c = downloader.client.newCall(request.build());
            call = c;
            if (pauseRequested) {
                finishPaused();
                return;
            }
            FileDownloadLog.d("connecting " + url + (offset > 0 ? " from " + offset : ""));
            Response response = c.execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                boolean append = offset > 0 && response.code() == 206;
                if (!append) {
                    offset = 0;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("Response has no body");
                }
                long length = body.contentLength();
                soFarBytes = offset;
                totalBytes = length < 0 ? 0 : offset + length;
                status = PROGRESS;
                copy(body.byteStream(), temp, append);
            } finally {
                response.close();
            }
            if (pauseRequested) {
                finishPaused();
                return;
            }
            if (totalBytes > 0 && soFarBytes != totalBytes) {
                throw new IOException("Got " + soFarBytes + " of " + totalBytes + " bytes");
            }
            totalBytes = soFarBytes;
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            notifyProgress(clamp(soFarBytes), clamp(totalBytes));
            finishCompleted();
        } catch (IOException e) {
            if (pauseRequested) {
                finishPaused();
            } else {
                finishError(e);
            }
        } catch (RuntimeException e) {
            finishError(e);
        }
    }

    private void copy(InputStream in, File temp, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(temp, append);
        try {
            byte[] buffer = new byte[8192];
            long lastNotified = 0;
            int read;
            while (!pauseRequested && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                soFarBytes += read;
                long now = System.currentTimeMillis();
                if (now - lastNotified >= PROGRESS_INTERVAL_MS) {
                    lastNotified = now;
                    notifyProgress(clamp(soFarBytes), clamp(totalBytes));
                }
            }
        } finally {
            out.close();
        }
    }

    private void notifyPending(final int soFar, final int total) {
        final FileDownloadListener l = listener;
        downloader.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.pending(BaseDownloadTask.this, soFar, total);
                }
            }
        });
    }

    private void notifyProgress(final int soFar, final int total) {
        final FileDownloadListener l = listener;
        downloader.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.progress(BaseDownloadTask.this, soFar, total);
                }
            }
        });
    }

    private void finishCompleted() {
        status = COMPLETED;
        FileDownloadLog.d("completed " + path);
        final FileDownloadListener l = listener;
        downloader.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.completed(BaseDownloadTask.this);
                }
            }
        });
    }

    private void finishPaused() {
        status = PAUSED;
        FileDownloadLog.d("paused " + path + " at " + soFarBytes);
        final int soFar = clamp(soFarBytes);
        final int total = clamp(totalBytes);
        final FileDownloadListener l = listener;
        downloader.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.paused(BaseDownloadTask.this, soFar, total);
                }
            }
        });
    }

    private void finishError(final Throwable e) {
        status = ERROR;
        FileDownloadLog.d("error " + path + ": " + e);
        final FileDownloadListener l = listener;
        downloader.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.error(BaseDownloadTask.this, e);
                }
            }
        });
    }

    private static int clamp(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) value;
    }
}

// Stands in for FileDownloader's entry class: a working replacement. getImpl().create(url) makes a
// BaseDownloadTask that downloads through okhttp on a background thread; listener calls are posted
// to the main Looper.
package com.liulishuo.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private static volatile Context appContext;

    final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FileDownloader");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The task currently downloading into each path. */
    private final Map<String, BaseDownloadTask> running = new HashMap<>();
    private volatile Handler mainHandler;

    private FileDownloader() {
    }

    /** Keeps the application context; nothing else needs setting up. */
    public static void setup(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(this, url);
    }

    /** Claims the path for the task; false when another task is downloading into it. */
    synchronized boolean claim(String path, BaseDownloadTask task) {
        BaseDownloadTask holder = running.get(path);
        if (holder != null && holder != task) {
            return false;
        }
        running.put(path, task);
        return true;
    }

    synchronized void release(String path, BaseDownloadTask task) {
        if (running.get(path) == task) {
            running.remove(path);
        }
    }

    void post(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
            }
        }
        handler.post(runnable);
    }
}

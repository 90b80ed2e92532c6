/*
 * Sits between callers and the shared Loader. download looks up the byte offset that DataHelper
 * saved for the URL, stores the caller's callback for that entry and starts the loader from that
 * offset. Loader events come back to this class, which keeps DataHelper's records current: the
 * offset on each progress event, a finished record on completion, and cleanup on removal. Each
 * event is then reposted on the main thread to the stored callback. Removal and error drop the
 * stored callback, while the other events keep it.
 */
package com.dalsalia.protostar.util.download.framework;

import android.os.Handler;
import android.os.Looper;

import com.dalsalia.protostar.util.L;

import java.util.HashMap;

public class Controller<T extends Entry> implements Loader.CallBack<T> {

    private final String TAG = "Controller";

    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks keyed by entry; Entry does not override equals or hashCode, so unless a subclass
     * does, lookups find only the same instance passed to download. Access is synchronized because
     * both download and the loader events use this map.
     */
    private HashMap<T, Loader.CallBack<T>> mCallBackHashMap;
    private final DataHelper mHelper;
    private final Loader<T> mLoader;

    public Controller() {
        this.mLoader = Loader.getInstance();
        // Registers this controller with the shared Loader as its callback.
        this.mLoader.init(this);

        this.mHelper = new DataHelper();
        this.mCallBackHashMap = new HashMap<>();
    }

    public void pause() {
        L.i(TAG, "pause");
        mLoader.pause();
    }

    public T cancel() {
        L.i(TAG, "cancel");
        return mLoader.cancel();
    }

    public T remove() {
        L.i(TAG, "remove");
        return mLoader.remove();
    }

    //================================== download
    public void download(T entry, Loader.CallBack<T> callBack) {
        L.i(TAG, "download");

        // With no saved offset this is 0, so a new download starts at the beginning; e.g. a
        // download last saved at 524288 resumes from byte 524288.
        long range = mHelper.getRange(entry.url);
        L.i(TAG, "range = " + range);
        synchronized (mCallBackHashMap) {
            mCallBackHashMap.put(entry, callBack);
        }
        // The callback is stored before start, so events raised right after start can find it.
        mLoader.start(entry, range);
    }


    public boolean hadDownloaded(String url) {
        L.i(TAG, "hadDownloaded");
        return mHelper.verify(url);
    }

    @Override
    public void onStart(T entry) {
        L.i(TAG, "onStart");

        final Loader.CallBack<T> back = getCallBack(entry);
        if (back != null) {
            // Reposting through the main-thread handler runs the callback on the main thread,
            // whatever thread the loader reports on.
            mMainThreadHandler.post(() -> back.onStart(entry));
        }
    }

    @Override
    public void onProgress(T entry, long current, long total) {
        L.i(TAG, "onProgress:" + entry.progress);

        // 下载时改变一次进度保存一次进度
        mHelper.saveRange(entry.url, current);

        final Loader.CallBack<T> back = getCallBack(entry);
        if (back != null) {
            mMainThreadHandler.post(() -> back.onProgress(entry, current, total));
        }
    }

    @Override
    public void onPause(T entry) {
        L.i(TAG, "onPause");

        final Loader.CallBack<T> back = getCallBack(entry);
        if (back != null) {
            mMainThreadHandler.post(() -> back.onPause(entry));
        }
    }

    @Override
    public void onCancel(T entry) {
        L.i(TAG, "onCancel");

        final Loader.CallBack<T> back = getCallBack(entry);
        if (back != null) {
            mMainThreadHandler.post(() -> back.onCancel(entry));
        }
    }

    @Override
    public void onCompleted(T entry) {
        L.i(TAG, "onCompleted");

        // 下载完成就移除信息，保存apk信息
        mHelper.saveFinished(entry);

        final Loader.CallBack<T> back = getCallBack(entry);
        if (back != null) {
            mMainThreadHandler.post(() -> back.onCompleted(entry));
        }
    }

    @Override
    public void onRemoved(T entry) {
        L.i(TAG, "onRemoved");

        // 移除就移除信息
        mHelper.remove(entry.url);

        // Removal clears both the saved offset and the stored callback, so later events for this
        // entry reach no callback.
        final Loader.CallBack<T> back = removeCallBack(entry);
        if (back != null) {
            mMainThreadHandler.post(() -> back.onRemoved(entry));
        }
    }

    @Override
    public void onError(T entry, String error) {
        L.e(TAG, "onError:" + error);
        // An error drops the callback but keeps the saved offset, so a later download call for the
        // same URL starts from it.
        final Loader.CallBack<T> back = removeCallBack(entry);
        if (back != null) {
            mMainThreadHandler.post(() -> back.onError(entry, error));
        }
    }

    public void release() {
        L.i(TAG, "release");

        // clear the tasks and the callbacks
        mMainThreadHandler.removeCallbacksAndMessages(null);

        mLoader.release();
    }

    private Loader.CallBack<T> getCallBack(T entry) {
        synchronized (mCallBackHashMap) {
            return mCallBackHashMap.get(entry);
        }
    }

    private Loader.CallBack<T> removeCallBack(T entry) {
        synchronized (mCallBackHashMap) {
            return mCallBackHashMap.remove(entry);
        }
    }
}

/*
 * Downloads one file at a time into the app's downloads directory over HTTP, resuming from a byte
 * offset. start sends a ranged request through Retrofit on the io scheduler. Its onNext writes the
 * body under a class-wide lock, updates the shared current entry's status and progress, and
 * reports each step to the controller set by init, which must run before any other call.
 * Subscriptions wait in a FIFO queue: pause, cancel, remove and errors dispose only its head,
 * while release drains it.
 */
package com.dalsalia.protostar.util.download.framework;

import androidx.annotation.NonNull;

import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.Queue;

import okhttp3.ResponseBody;

public class Loader<T extends Entry> {
    private final String TAG = "Loader";
    private T mEntry;
    private Controller<T> mController;
    /**
     * Holds request subscriptions in the order they were subscribed; the stop and error paths poll
     * and dispose only the oldest one.
     */
    private Queue<Disposable> mDispQueue = new LinkedList<Disposable>();

    private static class Holder {
        /**
         * Built when Holder is first loaded by getInstance, so the single instance is created
         * lazily; the raw type leaves T unchecked for callers.
         */
        private static Loader INSTANCE = new Loader();
    }

    private Loader() {
    }

    public static Loader getInstance() {
        return Loader.Holder.INSTANCE;
    }

    /**
     * 设置控制器
     */
    public void init(Controller<T> controller) {
        mController = controller;
    }

    /**
     * 暂停
     */
    void pause() {
        L.i(TAG, "pause");
        this.stopDownloading();
        mController.onPause(mEntry);
    }

    /**
     * 取消
     */
    T cancel() {
        // Returns the entry that was active, or null if none; the controller hears onCancel only
        // when one existed.
        L.i(TAG, "cancel:" + mEntry);
        T temp = mEntry;
        this.stopDownloading();
        if (mEntry == null) {
            L.e(TAG, "cancel:" + mEntry);
            return temp;
        }
        mController.onCancel(mEntry);
        mEntry = null;
        return temp;
    }

    /**
     * 移除
     */
    T remove() {
        L.i(TAG, "remove:" + mEntry);
        T temp = mEntry;
        this.stopDownloading();
        // As in cancel, no callback fires when nothing is active.
        if (mEntry != null) {
            mController.onRemoved(mEntry);
        }
        mEntry = null;
        return temp;
    }

    /**
     * 释放
     */
    void release() {
        L.i(TAG, "release");
        mEntry = null;
        // Polls until the queue is empty and disposes each live subscription; no controller
        // callback fires here.
        for (Disposable disposable = mDispQueue.poll(); disposable != null; disposable = mDispQueue.poll()) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    void start(@NonNull final T entry, final long range) {
        L.i(TAG, "start entry:" + entry.toString() + " range:" + range);
        final File file = new File(AppUtil.getDownloadsFile(), entry.name);

        String format;
        // The end of the range is bounded by the existing file's length only when resuming. Range
        // 1000 with a 5000-byte file gives "bytes=1000-5000", while range 0 gives the open-ended
        // "bytes=0-".
        if (file.exists() && range > 0) {
            format = "-" + file.length();
        } else {
            format = "-";
        }

        RetrofitManager.getInstance()
                .getBindipService()
                .download("bytes=" + range + format, entry.url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Queued so that the stop, error and release paths can dispose this
                        // request later.
                        mDispQueue.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        L.i(TAG, "loading:" + Thread.currentThread().getName());
                        // Locking on the class serializes writes from overlapping requests, which
                        // would otherwise both reassign mEntry and write files at the same time.
                        synchronized (Loader.class) {
                            L.i(TAG, "loading synchronized:" + Thread.currentThread().getName());
                            writing(responseBody, entry, range, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        L.i(TAG, "onError request");
                        Loader.this.onError(e, entry);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 往文件写数据
     *
     * @param responseBody ResponseBody
     * @param entry        Entry实体
     * @param rangeStart   起点
     * @param file         文件
     */
    private void writing(ResponseBody responseBody, @NonNull T entry, long rangeStart, File file) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        RandomAccessFile accessFile = null;
        long total = 0;
        // The entry being written becomes the current one, so pause, cancel and remove act on it.
        mEntry = entry;
        // 2: 下载开始
        mEntry.status = 2;
        mController.onStart(mEntry);
        try {
            total = responseBody.contentLength();
            is = responseBody.byteStream();
            // Mode "rwd" writes each content update synchronously to the storage device.
            accessFile = new RandomAccessFile(file, "rwd");
            if (rangeStart == 0) {
                // A fresh download presizes the file to the reported content length. On resume the
                // existing length is kept, so progress is measured against the whole file.
                accessFile.setLength(total);
            }
            accessFile.seek(rangeStart);
            int progress = 0;
            while ((len = is.read(buf)) != -1) {
                accessFile.write(buf, 0, len);
                rangeStart += len;
                // Percentage of the file written so far: 512 bytes into a 2048-byte file gives 25.
                // The controller is told only when this integer changes, not on every 2048-byte
                // chunk.
                int previousProgress = (int) (rangeStart * 100 / accessFile.length());
                if (previousProgress >= 0 && progress != previousProgress) {
                    mEntry.progress = previousProgress;
                    mController.onProgress(mEntry, rangeStart, accessFile.length());
                }
                progress = previousProgress;
            }
            onCompleted();
        } catch (Exception e) {
            // 3: 已停止，停止时不再报错
            if (mEntry == entry && entry.status != 3) {
                onError(e, entry);
            }
        } finally {
            try {
                if (accessFile != null) {
                    accessFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 完成回调
     */
    private void onCompleted() {
        L.i(TAG, "onCompleted:" + mEntry);
        // Removes the head subscription from the queue without disposing it.
        mDispQueue.poll();
        // 5: 下载完成
        mEntry.status = 5;
        mController.onCompleted(mEntry);
    }

    /**
     * 错误回调
     */
    private void onError(Throwable e, @NonNull T entry) {
        L.i(TAG, "onError");
        e.printStackTrace();
        // Clearing the current entry first means a later pause or cancel no longer acts on the
        // failed one.
        mEntry = null;
        // 4: 下载出错
        entry.status = 4;
        mController.onError(entry, e.toString());
        Disposable disposable = mDispQueue.poll();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * 下载暂停
     */
    private void stopDownloading() {
        if (mEntry != null) {
            // 3: 已停止
            mEntry.status = 3;
        }
        // Only the oldest queued subscription is disposed. Status 3, set just above, lets writing
        // skip error reporting for any failure that follows.
        Disposable disposable = mDispQueue.poll();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Listener for download events. onProgress receives byte counts rather than a percentage.
     */
    public interface CallBack<T extends Entry> {
        void onStart(T entry);

        void onPause(T entry);

        void onRemoved(T entry);

        void onCancel(T entry);

        void onProgress(T entry, long progress, long size);

        void onCompleted(T entry);

        void onError(T entry, String message);
    }
}

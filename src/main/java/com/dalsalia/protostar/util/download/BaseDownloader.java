/*
 * Schedules APK downloads through a single Controller, keeping one explicit (user-started) task
 * ahead of background silent tasks. mMap indexes each pending model by URL, and mQueue orders the
 * same models by weight, so the head of mQueue is the task being run; add keeps both in step. A
 * paused explicit task leaves the queue and waits in mExplicitPause, which frees the queue head
 * for silent downloads until restartPaused, download or removal clears it. BaseListener reports
 * completion and errors back to onCompleted, onCompletedSilent, onError and onErrorSilent, which
 * drop or reorder the finished entry and then call silentDownload to start the next one.
 */
package com.dalsalia.protostar.util.download;

import android.text.TextUtils;

import com.sybelix.xsdk.NativeInterface;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.download.framework.Controller;
import com.dalsalia.protostar.util.download.framework.Loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.greenrobot.eventbus.EventBus;

public class BaseDownloader {
    protected static final String TAG = "downloader";
    /**
     * Default callback: the one-argument download, restartPaused and silentDownload pass it to the
     * controller, and its completion and error hooks call back into the Downloader singleton.
     */
    public final BaseListener listener = new ListenerImpl();
    private Controller<DownloadModel> controller = new Controller<>();
    /**
     * Explicit task that was paused. While it is set, the model is outside mQueue but still in
     * mMap, and getExplicitEntry reports it before looking at the queue.
     */
    private DownloadModel mExplicitPause;
    private Map<String, DownloadModel> mMap = new HashMap<>();
    /**
     * Ordered by DownloadModel.compareTo, so the highest apkweight is at the head; explicit models
     * carry Integer.MAX_VALUE and therefore come first.
     */
    private PriorityQueue<DownloadModel> mQueue = new PriorityQueue<>();

    BaseDownloader() {
    }

    public void download(DownloadModel entry) {
        download(entry, listener);
    }

    /**
     * Makes entry the explicit task. A paused explicit task is first dropped from mMap after
     * controller.cancel(). Otherwise a running silent download is cancelled, unless it is entry
     * itself; then it is promoted in place through silentToExplicit and no new download is issued.
     */
    public void download(DownloadModel entry, Loader.CallBack<DownloadModel> cb) {
        L.i(TAG, "download:" + entry);
        if (mExplicitPause != null) {
            L.i(TAG, "download ExplicitPause != null");
            controller.cancel();
            mMap.remove(mExplicitPause.url);
            mExplicitPause = null;
        } else {
            DownloadModel silentEntry = getSilentEntry();
            if (silentEntry != null) {
                L.i(TAG, "download silent!=null:" + silentEntry);
                if (silentEntry == entry) {
                    L.i(TAG, "download silent==model");
                    silentToExplicit(entry);
                    return;
                }
                controller.cancel();
            }
        }

        L.i(TAG, "download");
        // Must come before add, because PriorityQueue places a model when it is inserted; raising
        // the weight afterwards would not move it to the head.
        entry.changeOnClick();
        add(entry);
        controller.download(entry, cb);
    }

    /**
     * Moves the queue head into mExplicitPause, pauses the controller and lets the next queued
     * model run silently. Does nothing if a paused task already exists or the queue is empty.
     */
    void pauseExplicit() {
        L.i(TAG, "pauseExplicit");
        if (mExplicitPause != null) {
            L.e(TAG, "pauseExplicit mExplicitPause == null");
            return;
        }
        mExplicitPause = mQueue.poll();
        if (mExplicitPause == null) {
            L.e(TAG, "pauseExplicit mQueue.poll() == null");
            return;
        }
        controller.pause();
        silentDownload();
    }

    /**
     * Reverses pauseExplicit: stops any silent download occupying the controller, puts the paused
     * model back into mQueue, and resumes it with the default listener. An explicit model's
     * MAX_VALUE weight places it at the head again.
     */
    void restartPaused() {
        L.i(TAG, "restartPaused");
        if (mExplicitPause == null) {
            L.e(TAG, "restartPaused mExplicitPause == null");
            return;
        }
        if (getSilentEntry() != null) {
            controller.cancel();
        }
        DownloadModel model = mExplicitPause;
        mExplicitPause = null;
        mQueue.add(model);
        controller.download(model, listener);
    }

    /**
     * Cancels the active transfer and drops the explicit entry, whether it is paused or at the
     * queue head, then resumes silent work.
     */
    void cancelExplicit() {
        L.i(TAG, "cancelExplicit");
        controller.cancel();
        removeExplicitData();
        silentDownload();
    }

    /**
     * Like cancelExplicit but uses controller.remove(). It throws IllegalAccessError when there is
     * no explicit entry, so callers must check hasExplicitTask first.
     */
    public void removeExplicit() {
        L.i(TAG, "removeExplicit");
        if (!hasExplicitTask()) {
            throw new IllegalAccessError();
        }
        controller.remove();
        removeExplicitData();
        silentDownload();
    }

    /**
     * Starts the queue head in the background only when the network status string equals "WIFI"
     * (null or any other value skips it) and no running explicit task holds the head. With
     * isCheckError false, a head whose status is 4 is not started.
     */
    void silentDownload(boolean isCheckError) {
        L.i(TAG, "silentDownload:" + isCheckError);
        if (!TextUtils.equals("WIFI", NativeInterface.getInternetStatus())) {
            L.i(TAG, "silentDownload 不能在非wifi环境静默下载");
            return;
        }
        DownloadModel model = getExplicitEntry();
        // getExplicitEntry returns mExplicitPause first, so a paused explicit task does not block
        // silent work; only an explicit model at the queue head does.
        if (model != null && model != mExplicitPause) {
            L.i(TAG, "silentDownload 有显示的下载任务");
            return;
        }
        model = mQueue.peek();
        L.i(TAG, "silentDownload:" + model);
        if (model != null) {
            if (!isCheckError && model.status == 4) {
                return;
            }
            L.i(TAG, "silentDownload download");
            controller.download(model, listener);
        }
    }

    void silentDownload() {
        silentDownload(true);
    }

    /**
     * Runs after an explicit download finishes: removes it from both indexes and moves on to the
     * next queued model.
     */
    public void onCompleted() {
        L.i(TAG, "onCompleted");
        removeExplicitData();
        silentDownload();
    }

    /**
     * Assumes the finished silent model is still the queue head; removeSilentData polls it and
     * throws IllegalAccessError if the queue is empty.
     */
    void onCompletedSilent() {
        L.i(TAG, "onCompletedSilent");
        removeSilentData();
        silentDownload();
    }

    void onError() {
        L.i(TAG, "onError");
        removeExplicitData();
        silentDownload();
    }

    /**
     * Demotes the failed head to weight 1 and reinserts it, so queued models with higher weight
     * run first. For example, with weights 5 and 3 queued, a failing 5 becomes 1 and the 3 is
     * started next.
     */
    void onErrorSilent() {
        L.i(TAG, "onErrorSilent");
        if (mQueue != null) {
            DownloadModel model = mQueue.poll();
            if (model != null) {
                model.setApkweight(1);
                mQueue.add(model);
            }
        }
        silentDownload(false);
    }

    public DownloadModel getInfo(String url) {
        return mMap.get(url);
    }

    /**
     * Adds uiListener to the chain stored under this int key in the default listener; see
     * BaseListener.addProgressListener.
     */
    public void addUIListener(int entry, BaseListener.UIListener uiListener) {
        listener.addProgressListener(entry, uiListener);
    }

    /**
     * Seeds silent tasks from config items and skips URLs the controller reports as already
     * downloaded. For a URL already pending it only raises the weight: pending 2 with item weight
     * 5 gives 5, and item weight 1 leaves it at 2.
     */
    public void initSilent(List<ModuleCfgItem> list) {
        L.i(TAG, "initSilent:" + list);
        for (ModuleCfgItem data : list) {
            String url = data.apkdownloadurl;
            if (Downloader.getInstance().hadDownloaded(url)) {
                continue;
            }
            DownloadModel entry = mMap.get(url);
            if (entry != null) {
                int weight = data.getApkweight();
                if (entry.getApkweight() < weight) {
                    entry.setApkweight(weight);
                }
            } else {
                add(new DownloadModel(data));
            }
        }
        L.i(TAG, "initSilent queue:" + mQueue.size() + " map:" + mMap.size());
    }

    /**
     * The URL is the identity key: a model whose URL is already in mMap is not added again, even
     * if it is a different object.
     */
    private void add(DownloadModel entry) {
        if (!mMap.containsKey(entry.url)) {
            mMap.put(entry.url, entry);
            mQueue.add(entry);
        }
    }

    boolean hasExplicitTask() {
        DownloadModel entry = getExplicitEntry();
        return entry != null;
    }

    /**
     * Compares by URL rather than by object identity, so a freshly built model for the same URL
     * matches the current explicit entry.
     */
    boolean isExplicktTask(DownloadModel entry) {
        DownloadModel model = getExplicitEntry();
        if (model != null) {
            return TextUtils.equals(model.url, entry.url);
        } else {
            return false;
        }
    }

    /**
     * Returns the paused explicit model if there is one, else the queue head when it is explicit,
     * else null.
     */
    private DownloadModel getExplicitEntry() {
        if (mExplicitPause != null) {
            return mExplicitPause;
        }

        DownloadModel entry = mQueue.peek();
        if (entry != null && entry.isExplicit()) {
            return entry;
        }

        return null;
    }

    /**
     * download uses this to decide whether to cancel the running silent head or promote it; only a
     * non-explicit head with status 2 qualifies.
     */
    DownloadModel getSilentEntry() {
        DownloadModel model = mQueue.peek();
        if (model != null && !model.isExplicit() && model.status == 2) {
            return model;
        }
        return null;
    }

    boolean hasPause() {
        return mExplicitPause != null;
    }

    public boolean hadDownloaded(String url) {
        return controller.hadDownloaded(url);
    }

    /**
     * Removes whichever entry getExplicitEntry reports: it clears mExplicitPause for a paused one
     * and polls mQueue for one at the head.
     */
    private void removeExplicitData() {
        DownloadModel model = getExplicitEntry();
        if (model == null) {
            L.e(TAG, "removeExplicitData model == null");
            return;
        }

        mMap.remove(model.url);
        if (mExplicitPause != null) {
            mExplicitPause = null;
        } else {
            mQueue.poll();
        }
    }

    private void removeSilentData() {
        DownloadModel model = mQueue.poll();
        L.i(TAG, "removeSilentData: " + model);
        if (model == null) {
            throw new IllegalAccessError();
        }
        mMap.remove(model.url);
    }

    /**
     * Clears all pending state, except that an update model (from == 3) at the head is kept. In
     * that case the listener and controller are not released.
     */
    public void release() {
        boolean specialAdd = false;
        DownloadModel model = mQueue.peek();
        if (model != null && model.isUpdate()) {
            specialAdd = true;
        }
        mMap.clear();
        mQueue.clear();
        mExplicitPause = null;
        if (specialAdd) {
            mMap.put(model.url, model);
            mQueue.add(model);
        }

        if (!specialAdd) {
            listener.release();
            controller.release();
        }
    }

    /**
     * Replaces the work in flight with a new update download: builds a model with from == 3,
     * cancels the controller's current model, then downloads the new one with cb. add runs here,
     * so the later add inside download skips the duplicate URL.
     */
    public void update(String url, String name, Loader.CallBack<DownloadModel> cb) {
        DownloadModel entry = buildModelUpdate(url, name);
        cancelAll();
        add(entry);
        download(entry, cb);
    }

    /**
     * controller.cancel returns the model it was handling, if any. That model is removed from
     * whichever slot holds it (the paused field or the queue head) and from mMap; other queued
     * models stay pending.
     */
    private void cancelAll() {
        L.i(TAG, "cancelAll");
        DownloadModel entry = controller.cancel();
        if (entry != null) {
            if (entry == mExplicitPause) {
                mExplicitPause = null;
            } else if (entry == mQueue.peek()) {
                mQueue.poll();
            }
            mMap.remove(entry.url);
        }
    }

    private DownloadModel buildModelUpdate(String url, String name) {
        return new DownloadModel(url, name);
    }

    /**
     * Posts DownloaderEvent code 2 with the model on the default EventBus;
     * Downloader.interceptStart posts the same code when a running explicit task is started again.
     */
    private void silentToExplicit(DownloadModel model) {
        if (!model.isExplicit()) {
            model.changeOnClick();
        }
        DownloaderEvent event = new DownloaderEvent(2, model);
        EventBus.getDefault().post(event);
    }

}

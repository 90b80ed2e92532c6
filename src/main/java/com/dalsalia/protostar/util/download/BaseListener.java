/*
 * Shared download callback that turns controller events into user feedback and reports results
 * back to the Downloader singleton. Silent (non-explicit) models get no UI, but their completion
 * and errors still reach onCompletedSilent and onErrorSilent. For explicit models, the subclass
 * hooks for dialog, progress and hiding run only when the model is neither a web nor an update
 * download. The notification helper is updated for every explicit model.
 */
package com.dalsalia.protostar.util.download;

import android.util.SparseArray;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.ApkUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.download.framework.Loader;

import java.io.File;
import java.lang.ref.SoftReference;

abstract public class BaseListener implements Loader.CallBack<DownloadModel> {
    private static final String TAG = "BaseListener";
    private DownloaderNotificationUtil mNotify = new DownloaderNotificationUtil();
    /**
     * Keyed by the int passed to addProgressListener; each value softly references the head of a
     * UIListener chain linked through next.
     */
    private SparseArray<SoftReference<UIListener>> mMap = new SparseArray<>();

    /**
     * Appends next to the end of the chain under entry. next must be non-null and unlinked, or
     * IllegalArgumentException is thrown. If the head has been garbage-collected, next becomes the
     * new head. Only the head is softly referenced; later links are kept alive by their
     * predecessor.
     */
    void addProgressListener(int entry, UIListener next) {
        if (next == null || next.next != null) {
            throw new IllegalArgumentException();
        }

        UIListener uiListener = get(entry);
        if (uiListener == null) {
            SoftReference<UIListener> ref = new SoftReference<>(next);
            mMap.put(entry, ref);
        } else {
            while (uiListener.next != null) {
                uiListener = uiListener.next;
            }
            uiListener.next = next;
        }
    }

    @Override
    public void onStart(DownloadModel model) {
        L.i(TAG, "onStart");
        if (!model.isExplicit()) {
            return;
        }
        if (!model.isWebDownload() && !model.isUpdate()) {
            showDownloaderDialog(model);
        }
        mNotify.showNotification(model);

    }

    @Override
    public void onProgress(DownloadModel model, long cur, long total) {
        L.i(TAG, "onProgress:" + model.progress);
        if (!model.isExplicit()) {
            return;
        }
        if (!model.isWebDownload() && !model.isUpdate()) {
            showProgress(model);
        }
        mNotify.updateProgress(model, cur, total);
    }

    @Override
    public void onPause(DownloadModel model) {
        L.i(TAG, "onPause");
        if (!model.isExplicit()) {
            return;
        }
        mNotify.pause(model);
    }

    @Override
    public void onCancel(DownloadModel model) {
        L.i(TAG, "onCancel");
        if (!model.isExplicit()) {
            return;
        }
        if (!model.isWebDownload() && !model.isUpdate()) {
            hidenUI(model);
        }
        mNotify.cancel(model.apkId);
    }

    /**
     * An explicit completion requests install of the file named model.name in the downloads
     * directory. It then calls Downloader.onCompleted, which removes the entry and resumes silent
     * work.
     */
    @Override
    public void onCompleted(DownloadModel model) {
        L.i(TAG, "onCompleted");
        if (model.isExplicit()) {
            if (!model.isWebDownload() && !model.isUpdate()) {
                hidenUI(model);
            }
            mNotify.cancel(model.apkId);
            File savefile = new File(AppUtil.getDownloadsFile(), model.name);
            ApkUtils.install(MyApp.mContext, savefile);
            Downloader.getInstance().onCompleted();
        } else {
            Downloader.getInstance().onCompletedSilent();
        }
    }

    @Override
    public void onRemoved(DownloadModel model) {
        L.i(TAG, "onRemoved");
        if (!model.isExplicit()) {
            return;
        }
        if (!model.isWebDownload() && !model.isUpdate()) {
            hidenUI(model);
        }
        mNotify.cancel(model.apkId);
    }

    /**
     * Explicit errors show a network toast and hide the UI before Downloader.onError drops the
     * task; silent errors only demote the model via onErrorSilent.
     */
    @Override
    public void onError(DownloadModel model, String msg) {
        L.e(TAG, "onError:" + msg + " entry:" + model);
        if (model.isExplicit()) {
            ToastUtils.showToast(MyApp.mContext, "网络异常，请检查网络");
            if (!model.isWebDownload() && !model.isUpdate()) {
                hidenUI(model);
            }
            mNotify.cancel(model.apkId);
            Downloader.getInstance().onError();
        } else {
            Downloader.getInstance().onErrorSilent();
        }
    }

    abstract void showDownloaderDialog(DownloadModel model);

    abstract void showProgress(DownloadModel model);

    abstract void hidenUI(DownloadModel model);

    /**
     * Returns null both when nothing was stored under entry and when the soft reference has been
     * cleared.
     */
    protected UIListener get(int entry) {
        UIListener uiListener = null;
        SoftReference<UIListener> ref = mMap.get(entry);
        if (ref != null) {
            uiListener = ref.get();
            if (uiListener != null) {
                return uiListener;
            }
        }

        return null;
    }

    /**
     * Only cancels notifications; registered UI listeners stay in mMap.
     */
    public void release() {
        mNotify.cancelAll();
    }

    /**
     * Node in a progress chain; next links further listeners registered under the same key.
     */
    public static abstract class UIListener {
        public UIListener next;

        public abstract void onShowProgress(int progress);

        public abstract void onHiden();

    }

}

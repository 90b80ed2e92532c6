/*
 * Requests a rewarded video ad from a remote API, then either hands it over at once for online
 * playback or downloads the video file and copies it into a shared disk LRU cache before reporting
 * it ready. A main-thread timeout runnable is armed only for non-online slots; when it fires it
 * sets isTimeOut, and the response, download and failure callbacks check that flag and return
 * silently so only the timeout is reported. Requests are throttled by comparing the last request
 * time kept in DayPreferenceHelper with timeLag from an earlier response. When a response arrives,
 * its load-success tracker URLs are fired, except when the video is already cached.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalsalia.huyusdk.activity.FmMediaPlayerActivity;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bean.ApiOutResult;
import com.dalsalia.huyusdk.bean.ApiRequest;
import com.dalsalia.huyusdk.bean.ApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.Md5Utils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnewayVideoADLoader implements IVideoADLoader {
    /**
     * Ad built from the latest successful response; a fresh OnewayVideoADImpl wraps it each time a
     * load finishes.
     */
    private ApiRewardVideoAD onewayRewardVideoAD;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Once true, the response, download and failure callbacks return without reporting anything,
     * so the caller sees only the single timeout failure.
     */
    private boolean isTimeOut = false;


    /**
     * Shared by all loaders: app version 1, one value per entry, capped at 50 * 1024 * 1024 =
     * 52,428,800 bytes inside the video directory.
     */
    public static DiskLruCache videoLruCache;

    static {
        videoLruCache = DiskLruCache.create(FileSystem.SYSTEM,
                new File(AppDirHelper.getVideoDirectory()), 1, 1, 50 * 1024 * 1024);
    }

    /**
     * Hex MD5 of the URL's UTF-8 bytes, 32 lowercase hex characters, which fits DiskLruCache's key
     * rules; the stored file for value 0 is named key + ".0".
     */
    public static String key(String url) {
        return ByteString.encodeUtf8(url).md5().hex();
    }

    /**
     * Minimum gap in milliseconds between API requests, copied from the last response; while it is
     * 0 almost every call passes the check in loadVideoAD.
     */
    private int timeLag = 0;

    /**
     * Records the request time, builds the JSON body, arms the timeout when needed, then either
     * sends the request or fails at once if throttled; success is reported through loadFinish and
     * failure through both onNoAD and loadFailed.
     */
    @Override
    public void loadVideoAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback, IVideoADListenerWithAD videoADListener) {
        // Stored under codeId + sid + ":lastRequestTime"; written again after a successful
        // response below.
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":" + "lastRequestTime", System.currentTimeMillis());
        String codeId = adSlot.getCodeId();
        String appId = adSlot.getAppId();
        String appKey = adSlot.getThirdAppKey();
        FmMediaPlayerActivity.adSource = 2;
        ApiRequest apiRequest = new ApiRequest(codeId, appId, appKey, activity.getPackageName());
        // Milliseconds, passed straight to postDelayed.
        long timeout = adSlot.getPreloadVideoTimeout();
        // Reports "超时" (timeout) to both the listener and the callback and marks the loader so any
        // later result is dropped.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        // Online slots stream the video, so there is no download to wait for; the later
        // removeCallbacks calls then have nothing to remove.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, timeout);
        }
        String json = apiRequest.generateRequestBody().toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);

        Callback<ApiOutResult> requestCallback = new Callback<ApiOutResult>() {
            @Override
            public void onResponse(Call<ApiOutResult> call, final Response<ApiOutResult> response) {
                if (isTimeOut) {
                    return;
                }
                // A missing response, body or data all count as an interface failure; errDesc is
                // added only when a body exists, so the message may end in "null".
                if (response == null || response.body() == null || response.body().data == null) {
                    if (isTimeOut) {
                        return;
                    }
                    // Cancelling the timeout first stops a second failure report for the same
                    // load.
                    mHandler.removeCallbacks(runnable);
                    String errDesc = response != null && response.body() != null ? response.body().errDesc : null;
                    videoADListener.onNoAD(new ADError("请求接口失败:" + errDesc));
                    callback.loadFailed("请求接口失败:" + errDesc);
                    return;

                }
                final ApiResult result = response.body().data;
                onewayRewardVideoAD = new ApiRewardVideoAD();
                onewayRewardVideoAD.apiResult = result;
                // Saved for the throttle check at the next loadVideoAD call on this instance.
                timeLag = result.timeLag;
                final String url = result.video.url;
                // Only the extended callback type is told that the API call succeeded, before any
                // download starts.
                if (callback instanceof IVideoADLoaderCallback) {
                    ((IVideoADLoaderCallback) callback).onADLoaded();
                }
                //只应该标示广告请求接口成功
                SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":" + "lastRequestTime", System.currentTimeMillis());


                // Online path reports right away with loadFinish(..., false); the cached and
                // downloaded paths below pass true.
                if (adSlot.isOnlineVideo()) {
                    final OnewayVideoADImpl onewayRewardVideo = new OnewayVideoADImpl(onewayRewardVideoAD);
                    onewayRewardVideo.setVideoADListener(videoADListener);
                    callback.loadFinish(onewayRewardVideo, false);
                    videoADListener.onADLoaded(onewayRewardVideo);
                } else {
                    // Download goes to a temporary file in the download directory named by the
                    // URL's MD5, separate from the cache entry checked next.
                    FileDownloader.setup(activity);
                    String rootPath = AppDirHelper.getDownloadDirectory();
                    String name = Md5Utils.string2MD5(url);
                    File sdFile = new File(rootPath, name);
                    final String absolutePath = sdFile.getAbsolutePath();

                    String key = OnewayVideoADLoader.key(url);
                    File file0 = new File(AppDirHelper.getVideoDirectory());

                    // Name of value 0 of this URL's cache entry; if it exists the video was
                    // committed earlier, so the download is skipped and, by returning, so are the
                    // trackers below.
                    File file = new File(file0, key + ".0");
                    if (file.exists()) { // 当前视频已经下载过，直接跳过下载
                        OnewayVideoADImpl onewayRewardVideo = new OnewayVideoADImpl(onewayRewardVideoAD);
                        onewayRewardVideo.setVideoADListener(videoADListener);
                        callback.loadFinish(onewayRewardVideo, true);

                        mHandler.removeCallbacks(runnable);
                        return;
                    }

                    FileDownloader.getImpl().create(url)
                            .setPath(absolutePath)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    System.out.println("devdownload pending " + soFarBytes + " total " + totalBytes);
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    System.out.println("devdownload progress " + soFarBytes + " total " + totalBytes);
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    // A download that ends after the timeout is ignored; otherwise
                                    // the file is copied into the cache and the load is reported
                                    // from the result of that copy.
                                    if (isTimeOut) {
                                        return;
                                    }
                                    System.out.println("devdownload completed ");
                                    boolean success = moveToDiskLruCache(absolutePath, url);
                                    if (success) {
                                        OnewayVideoADImpl onewayRewardVideo = new OnewayVideoADImpl(onewayRewardVideoAD);
                                        onewayRewardVideo.setVideoADListener(videoADListener);
                                        callback.loadFinish(onewayRewardVideo, true);
                                        // The temporary file is deleted only after a successful
                                        // copy.
                                        sdFile.delete();

                                        mHandler.removeCallbacks(runnable);
                                    } else {
                                        videoADListener.onNoAD(new ADError("视频文件下载失败"));
                                        callback.loadFailed("视频文件下载失败");

                                        mHandler.removeCallbacks(runnable);
                                    }
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    System.out.println("devdownload paused ");
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    // Download failures report the same message as a failed copy,
                                    // unless the timeout already fired.
                                    if (isTimeOut) {
                                        return;
                                    }
                                    System.out.println("devdownload error ");
                                    videoADListener.onNoAD(new ADError("视频文件下载失败"));
                                    callback.loadFailed("视频文件下载失败");

                                    mHandler.removeCallbacks(runnable);
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {
                                    System.out.println("devdownload warn ");
                                }
                            }).start();
                }

                // Each tracker URL is requested asynchronously and its outcome ignored; reached on
                // the online path and once a download has been started.
                if (result.videoLoadSuccessTrackers != null
                        && result.videoLoadSuccessTrackers.size() != 0) {
                    for (String trackerUrl : result.videoLoadSuccessTrackers) {
                        HttpRetrofit.RetrofitHolder.getApiManager()
                                .statisticsApi(trackerUrl).enqueue(new Callback() {
                                    @Override
                                    public void onResponse(Call call, Response response) {
                                    }

                                    @Override
                                    public void onFailure(Call call, Throwable t) {
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiOutResult> call, Throwable t) {
                // Network failure uses the throwable's message, with + "" turning a null message
                // into the text "null".
                if (isTimeOut) {
                    return;
                }
                mHandler.removeCallbacks(runnable);
                videoADListener.onNoAD(new ADError(t.getMessage() + ""));
                callback.loadFailed(t.getMessage() + "");
            }
        };
        // Example: timeLag 30000 and a last request 10 s ago give 10000 > 30000, false, so the
        // call fails with "请求过频，请稍后" (too frequent) and no network request is made.
        long onewayLastRequestTime = DayPreferenceHelper.getLong("onewayLastRequestTime", 0);
        if (System.currentTimeMillis() - onewayLastRequestTime > timeLag) {
            HttpRetrofit.RetrofitHolder.getApiManager().getApi(HttpUrlManager.getOnewayUrl(), body).enqueue(requestCallback);
            // The timestamp is written when the request is queued, not when it succeeds.
            DayPreferenceHelper.setLong("onewayLastRequestTime", System.currentTimeMillis());
        } else {
            if (isTimeOut) {
                return;
            }
            videoADListener.onNoAD(new ADError("请求过频，请稍后"));
            callback.loadFailed("请求过频，请稍后");

            // The failure is already reported, so the timeout armed above is cancelled.
            mHandler.removeCallbacks(runnable);
        }

    }

    /**
     * Copies the downloaded file into the cache entry for key(url) and commits it, so it then
     * exists as key + ".0"; returns false when no editor is available or any IO step fails, and
     * never deletes the source file.
     */
    public boolean moveToDiskLruCache(String absolutePath, String url) {
        DiskLruCache.Editor editor = null;
        BufferedSink t = null;
        BufferedSource s = null;
        try {
            // edit returns null while another edit of the same key is open, which ends the copy
            // with false.
            editor = videoLruCache.edit(key(url));
            if (editor == null) {
                return false;
            }
            //现在editor中已经有了个video文件的OutputStream了（目前为0）
            t = Okio.buffer(editor.newSink(0));
            Source source = Okio.source(new File(absolutePath));
            s = Okio.buffer(source);
            t.writeAll(s);
            // Both streams are closed before commit so every buffered byte reaches the entry file
            // first.
            s.close();
            t.close();
            editor.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (s != null) {
                Util.closeQuietly(s);
            }
            if (t != null) {
                Util.closeQuietly(t);
            }
            // Aborting drops the half-written entry and frees the key for a later edit; an error
            // while aborting is ignored.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {

                }
            }
            return false;
        }
    }
}

/*
 * Loads a rewarded video ad from an HTTP endpoint and, unless the slot asks for online playback,
 * downloads the video and stores it in a shared disk LRU cache before reporting success.
 * loadVideoAD records a request time, arms a main-thread timeout, throttles by a stored last-call
 * time, then enqueues a Retrofit POST. The POST's callback either hands back an ad wrapper at once
 * (online), reuses a cached file, or downloads with FileDownloader and copies the file into the
 * cache through moveToDiskLruCache. The timeout flag and the Handler runnable are shared by all
 * callbacks: each finishing path removes the runnable, and once the timeout has fired, later
 * results are dropped.
 */
package com.dalsalia.huyusdk.newApi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bean.NewApiOutResult;
import com.dalsalia.huyusdk.bean.NewApiRequest;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.fm.NewApiRewardVideoAD;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.Md5Utils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApiVideoADLoader implements IVideoADLoader {

    /**
     * Set on a successful response and wrapped by every NewApiVideoADImpl handed to the callbacks.
     */
    private NewApiRewardVideoAD newApiRewardVideoAD;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the timeout runnable; once true, the guarded callbacks return without reporting
     * anything.
     */
    private boolean isTimeOut = false;
    /**
     * Minimum gap in milliseconds between API calls, compared with the time since the stored
     * "apiLastRequestTime"; at 0 a call is refused only if no time has passed or the clock went
     * back.
     */
    private int timeLag = 0;
    /**
     * Shared by all loader instances: one value per entry, app version 1, capped at 50 * 1024 *
     * 1024 = 52,428,800 bytes, rooted in the same video directory that the cache-hit check in
     * loadVideoAD scans.
     */
    public static DiskLruCache videoLruCache = DiskLruCache.create(FileSystem.SYSTEM, new File(AppDirHelper.getVideoDirectory()), 1, 1, 50 * 1024 * 1024);

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters, which meets DiskLruCache's key rules
     * whatever characters the URL holds; the same key names the entry file checked in loadVideoAD.
     */
    public static String key(String key) {
        return ByteString.encodeUtf8(key).md5().hex();
    }


    /**
     * Results go to both loaderCallback and videoADListener; each failure path calls onNoAD and
     * then loadFailed with the same message.
     */
    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback loaderCallback, final IVideoADListenerWithAD videoADListener) {
        // The key joins code id and sid directly, e.g. code "abc" with sid 7 gives
        // "abc7:lastRequestTime"; it is rewritten on each success path.
        SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime",System.currentTimeMillis());
        //获取url
        String codeId = adSlot.getCodeId();
        String appId = adSlot.getAppId();
        String thirdAppKey = adSlot.getThirdAppKey();
        String packageName = activity.getPackageName();
        final int sid = adSlot.getSid();
        final NewApiRequest newApiRequest = new NewApiRequest(codeId,appId,thirdAppKey,packageName);
        //超时
        long waitTime = adSlot.getPreloadVideoTimeout();
        // Fires once after waitTime ms unless removed; the success and failure paths below remove
        // it.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                loaderCallback.loadFailed("超时");
            }
        };
        // Online slots get no timeout because they skip the download, so only the network
        // callbacks end them.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, waitTime);
        }
        //网络请求 获取信息
        String json = newApiRequest.generateRequestBody().toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Callback<NewApiOutResult> callback = new Callback<NewApiOutResult>() {
            @Override
            public void onResponse(Call<NewApiOutResult> call, Response<NewApiOutResult> response) {
                // A response arriving after the timeout has already been reported as a failure, so
                // it is dropped.
                if (isTimeOut) {
                    return;
                }
                // A missing body or missing data counts as a failure; errDesc from the body is
                // appended to the message when the body exists.
                if (response == null || response.body() == null || response.body().data == null) {
                    if (isTimeOut) {
                        return;
                    }
                    mHandler.removeCallbacks(runnable);
                    if (response.body() != null) {
                        videoADListener.onNoAD(new ADError("请求接口失败:" + response.body().errDesc));
                        loaderCallback.loadFailed("请求接口失败:" + response.body().errDesc);
                    } else {
                        videoADListener.onNoAD(new ADError("请求接口失败"));
                        loaderCallback.loadFailed("请求接口失败");
                    }
                    return;
                }
                //获取到数据
                final NewApiResult data = response.body().data;
                newApiRewardVideoAD = new NewApiRewardVideoAD();
                newApiRewardVideoAD.newApiResult = data;
                //激励视频连接
                String url = data.motivationalVideo.url;

                // Runs before the empty-url check below, so it also fires for responses whose
                // video url turns out to be empty.
                if (loaderCallback instanceof IVideoADLoaderCallback) {
                    ((IVideoADLoaderCallback) loaderCallback).onADLoaded();
                }
                SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime",System.currentTimeMillis());
                // Online playback: the ad is handed back at once with loadFinish flag false and
                // also announced through onADLoaded; nothing is downloaded.
                if (adSlot.isOnlineVideo()) {
                    NewApiVideoADImpl gdtRewardVideoAD = new NewApiVideoADImpl(newApiRewardVideoAD);
                    gdtRewardVideoAD.setVideoADListener(videoADListener);
                    loaderCallback.loadFinish(gdtRewardVideoAD, false);
                    videoADListener.onADLoaded(gdtRewardVideoAD);
                } else {
                    FileDownloader.setup(activity);
                    final String fileDir = AppDirHelper.getDownloadDirectory();
                    if (url == null || TextUtils.isEmpty(url)) {
                        videoADListener.onNoAD(new ADError("视频地址为空"));
                        loaderCallback.loadFailed("视频地址为空");
                        mHandler.removeCallbacks(runnable);
                        return;
                    }
                    // The temporary download file is named from the URL, while the cache entry
                    // uses key(url); DiskLruCache stores value 0 of a committed entry as key +
                    // ".0", so an existing file means the video was cached earlier.
                    final String md5 = Md5Utils.string2MD5(url);
                    final File videoDownloadFile = new File(fileDir, md5);
                    String cacheKey = NewApiVideoADLoader.key(url);
                    File statrVideoADCacheFileDir = new File(AppDirHelper.getVideoDirectory());
                    File cacheFile = new File(statrVideoADCacheFileDir, cacheKey + ".0");
                    // Cache hit: report success with flag true and skip the download.
                    if (cacheFile.exists()) {
                        SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime",System.currentTimeMillis());
                        NewApiVideoADImpl gdtRewardVideoAD = new NewApiVideoADImpl(newApiRewardVideoAD);
                        gdtRewardVideoAD.setVideoADListener(videoADListener);
                        loaderCallback.loadFinish(gdtRewardVideoAD, true);
                        mHandler.removeCallbacks(runnable);
                        return;
                    }
                    FileDownloader.getImpl().create(url).setPath(videoDownloadFile.getAbsolutePath()).setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            System.out.println("videodownload pending " + soFarBytes + " total " + totalBytes);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            System.out.println("videodownload progress " + soFarBytes + " total " + totalBytes);

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            System.out.println("videodownload completed ");
                            if (isTimeOut) {
                                return;
                            }
                            // The video is copied into the LRU cache first, and the temporary file
                            // is deleted only after that succeeds, because the cached copy serves
                            // later loads.
                            if (moveToDiskLruCache(videoDownloadFile.getAbsolutePath(), url)) {
                                SpUtils.put(activity,adSlot.getCodeId()+adSlot.getSid()+":lastRequestTime",System.currentTimeMillis());
                                NewApiVideoADImpl gdtRewardVideoAD = new NewApiVideoADImpl(newApiRewardVideoAD);
                                gdtRewardVideoAD.setVideoADListener(videoADListener);
                                loaderCallback.loadFinish(gdtRewardVideoAD, true);
                                videoDownloadFile.delete();
                                mHandler.removeCallbacks(runnable);
                            } else {
                                videoADListener.onNoAD(new ADError("视频文件下载失败"));
                                loaderCallback.loadFailed("视频文件下载失败");
                                mHandler.removeCallbacks(runnable);
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            System.out.println("videodownload paused ");

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Download errors report a failure unless the timeout already has.
                            if (isTimeOut) {
                                return;
                            }
                            System.out.println("videodownload error ");
                            videoADListener.onNoAD(new ADError("视频文件下载失败"));
                            loaderCallback.loadFailed("视频文件下载失败");
                            mHandler.removeCallbacks(runnable);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            System.out.println("videodownload warn ");

                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(Call<NewApiOutResult> call, Throwable t) {
                if (isTimeOut) {
                    return;
                }
                // The timeout is cancelled before reporting, so the failure is not followed by a
                // timeout report.
                mHandler.removeCallbacks(runnable);
                videoADListener.onNoAD(new ADError("" + t.getMessage()));
                loaderCallback.loadFailed("" + t.getMessage());
            }
        };
        // One preference key throttles all slots: a request is sent only if more than timeLag ms
        // have passed since the last one, and the time is stored when the call is enqueued, not
        // when it answers.
        long apiLastRequestTime = DayPreferenceHelper.getLong("apiLastRequestTime", 0);
        long time = System.currentTimeMillis() - apiLastRequestTime;
        if (time > timeLag) {
            // The URL ends in "/<sid>/1", e.g. sid 7 gives ".../7/1".
            HttpRetrofit.RetrofitHolder.getApiManager().getNewApi(HttpUrlManager.getNewApiUrl() + "/" + sid + "/" + 1, body).enqueue(callback);
            DayPreferenceHelper.setLong("apiLastRequestTime", System.currentTimeMillis());
        } else {
            if (isTimeOut) {
                return;
            }
            videoADListener.onNoAD(new ADError("请求过频，请稍后"));
            loaderCallback.loadFailed("请求过频，请稍后");
            mHandler.removeCallbacks(runnable);
        }

    }

    /**
     * Copies the file into value 0 of the cache entry for url and returns true only after commit;
     * edit() returns null while another edit of the same key is open, which yields false.
     */
    public boolean moveToDiskLruCache(String filePath, String url) {
        DiskLruCache.Editor edit = null;
        try {
            edit = videoLruCache.edit(key(url));
            if (edit == null) return false;
            BufferedSink sink = Okio.buffer(edit.newSink(0));
            BufferedSource source = null;
            try {
                source = Okio.buffer(Okio.source(new File(filePath)));
                sink.writeAll(source);
            } finally {
                try {
                    if (source != null) source.close();
                } finally {
                    sink.close();
                }
            }
            // Commit makes the entry readable as key + ".0"; until then the cache-hit check in
            // loadVideoAD does not see it.
            edit.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Abort discards the partial write, so a truncated video is never committed.
            if (edit != null) {
                try {
                    edit.abort();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }
}

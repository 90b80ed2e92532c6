/*
 * Loads a video ad by posting a JSON ZhiKeRequest through Retrofit while a timeout runnable waits
 * on the main handler. Whichever finishes first wins: response, download and failure handlers
 * return early once isTimeOut is set, and they remove the runnable when they finish. A response
 * with data leads one of three ways. A cached video finishes at once, online video is reported
 * without downloading, and otherwise the video is downloaded to a temporary file and copied into
 * the shared DiskLruCache before loadFinish. Every outcome ends in setKeyStatus, which turns the
 * failure count kept through DayPreferenceHelper into a normal or silent status for the slot key.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bean.ZhiKeOutResult;
import com.dalsalia.huyusdk.bean.ZhiKeRequest;
import com.dalsalia.huyusdk.bean.ZhiKeResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.fm.ZhiKeRewardVideoAD;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.Md5Utils;
import com.dalsalia.huyusdk.utils.SpUtils;

import java.io.Closeable;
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

public class ZhiKeVideoADLoader implements IVideoADLoader {
    /**
     * Shared by all instances. Entries live in the video directory with one value per entry and a
     * 50 MiB cap (1024 * 1024 * 50 = 52,428,800 bytes), beyond which DiskLruCache evicts the least
     * recently used entries.
     */
    public static DiskLruCache videoLruCache = DiskLruCache.create(FileSystem.SYSTEM, new File(AppDirHelper.getVideoDirectory()),
            1, 1, 1024 * 1024 * 50);

    /**
     * Holds the ad built from the latest response that had data; the cache-hit, download and
     * online paths all wrap this same object.
     */
    private ZhiKeRewardVideoAD youDaoRewardVideoAD;

    /**
     * The hex MD5 of the URL's UTF-8 bytes gives a 32-character lowercase key, which fits
     * DiskLruCache's key rules however long the URL is.
     */
    public static String key(String url) {
        return ByteString.encodeUtf8(url).md5().hex();
    }

    boolean success = false;
    /**
     * The timeout runnable runs on the main looper, and each final success or failure path removes
     * it so it cannot fire afterwards.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the timeout runnable. The response callbacks and the download handlers
     * return early once it is set.
     */
    private boolean isTimeOut = false;

    @Override
    public void loadVideoAD(final Activity activity, ADSlot slot, final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {

        SpUtils.put(activity,slot.getCodeId()+slot.getSid()+":lastRequestTime",System.currentTimeMillis());

        String sid = slot.getAppId();
        // For app id 7 and code id 9 the key is 7|||9. The derived preference keys are then
        // 7|||9noAdCount and 7|||9lastSilentTime.
        final String key = slot.getAppId()+"|||"+slot.getCodeId();

        String game = AndroidUtils.gameAppId;
        String pkg = activity.getPackageName();
        String posId = slot.getmId();
        String gameUserId = AndroidUtils.gameUserId;

        // Both values are reloaded from preferences on every call. setKeyStatus later decides on
        // keyStatus as read here, not on the status it writes back.
        keyStatus = DayPreferenceHelper.getInt(key,0);
        mNoAdCount = DayPreferenceHelper.getInt(key + "noAdCount",0);
        // The request's sid is the slot's app id. reqTime and resTime on this same object bracket
        // the round trip for the stat reports.
        final ZhiKeRequest zhiKeRequest = new ZhiKeRequest(sid, key, game, pkg, posId, 3, 121, gameUserId);
        zhiKeRequest.reqTime = System.currentTimeMillis();

        long timeout = slot.getPreloadVideoTimeout();
        // Fires only if no outcome has removed it first. It marks the load timed out, reports no
        // ad to both listener and callback, counts a failure and updates the key status.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                zhiKeRequest.resTime = System.currentTimeMillis();
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
                ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, "超时");
                mNoAdCount ++;
                DayPreferenceHelper.setInt(key + "noAdCount",mNoAdCount);
                setKeyStatus(key);
            }
        };

        // Online video needs no download, so no timeout is armed and the load waits for Retrofit's
        // own outcome.
        if(!slot.isOnlineVideo()){
            mHandler.postDelayed(runnable,timeout);
        }
        // Stat code 12 is sent before the request; code 4 goes with the response outcome or the
        // timeout.
        ZhikeUtils.zhikeStatRequest(12, zhiKeRequest, null, 0, "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), zhiKeRequest.generateRequestBody().toString());
        Callback<ZhiKeOutResult> callback1 = new Callback<ZhiKeOutResult>() {
            @Override
            public void onResponse(Call<ZhiKeOutResult> call, Response<ZhiKeOutResult> response) {
                zhiKeRequest.resTime = System.currentTimeMillis();
                // resTime is stamped first, so even a late response records when it arrived. After
                // a timeout the response is otherwise dropped, because the failure was already
                // reported.
                if (isTimeOut) return;
                // Only a body with non-null data counts as an ad. A body without data falls to the
                // else branch, and its message becomes the error.
                if(response != null && response.body() != null && response.body().data != null){
                    ZhiKeResult data = response.body().data;
                    // The expand click span is stored per placement id, or 0 when the response has
                    // no config.
                    if(data.config != null){
                        DayPreferenceHelper.setExpandClickSpan(data.getPlacementId(),data.config.span);
                    } else {
                        DayPreferenceHelper.setExpandClickSpan(data.getPlacementId(),0);
                    }
                    SpUtils.put(activity,slot.getCodeId()+slot.getSid()+":lastRequestTime",System.currentTimeMillis());
                    ZhikeUtils.zhikeStatRequest(8, zhiKeRequest,  data, 1, "请求成功");
                    ZhikeUtils.zhikeStatRequest(4, zhiKeRequest,  data, 1, "请求成功");
                    data.setZhiKeRequest(zhiKeRequest);
                    youDaoRewardVideoAD = new ZhiKeRewardVideoAD();
                    youDaoRewardVideoAD.zhiKeResult = data;
                    String videoUrl = data.getVideoUrl();
                    // Callbacks that implement IVideoADLoaderCallback hear about the ad as soon as
                    // the data arrives, before any video download.
                    if(callback instanceof IVideoADLoaderCallback)
                        ((IVideoADLoaderCallback) callback).onADLoaded();
                    if(!slot.isOnlineVideo()){//下载下来播放
                        FileDownloader.setup(activity);
                        String downloadDirectory = AppDirHelper.getDownloadDirectory();
                        // The download goes to a temporary file in the download directory, named
                        // by Md5Utils. The lasting copy lives in the cache under key(videoUrl).
                        String videoPath = Md5Utils.string2MD5(videoUrl);
                        final File videoPathFile = new File(downloadDirectory, videoPath);
                        String VideoKey = key(videoUrl);
                        // DiskLruCache keeps value 0 of an entry in a file named key plus .0, so
                        // an existing file means an earlier load already cached this URL.
                        File videoPathFile1 = new File(AppDirHelper.getVideoDirectory(),  VideoKey+".0");
                        // A cache hit finishes at once with the ad and skips the download.
                        if(videoPathFile1.exists()){
                            ZhikeVideoADImpl zhikeVideoAD = new ZhikeVideoADImpl(youDaoRewardVideoAD);
                            zhikeVideoAD.setVideoADListener(videoADListener);
                            callback.loadFinish(zhikeVideoAD, true);
                            mHandler.removeCallbacks(runnable);
                            setKeyStatus(key);

                            return;
                        }
                        FileDownloader.getImpl().create(videoUrl)
                                .setPath(videoPathFile.getAbsolutePath())
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFar, int total) {
                                        System.out.println("demodownload pending " + soFar + " total " + total);
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFar, int total) {
                                        System.out.println("demodownload progress " + soFar + " total " + total);
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        // completed can arrive after the timeout has already
                                        // reported failure; in that case nothing is reported a
                                        // second time.
                                        if (isTimeOut) return;
                                        System.out.println("demodownload completed ");
                                        // The ad is reported only after the copy into the cache
                                        // succeeds. The temporary file is then deleted because the
                                        // cache holds its own copy.
                                        if (moveToDiskLruCache(videoPathFile.getAbsolutePath(), videoUrl)) {
                                            final ZhikeVideoADImpl zhikeVideoAD = new ZhikeVideoADImpl(youDaoRewardVideoAD);
                                            zhikeVideoAD.setVideoADListener(videoADListener);
                                            callback.loadFinish(zhikeVideoAD, true);

                                            videoPathFile.delete();

                                            mHandler.removeCallbacks(runnable);
                                            setKeyStatus(key);
                                        } else {
                                            // A failed copy into the cache is handled the same way
                                            // as a failed download.
                                            videoADListener.onNoAD(new ADError("视频文件下载失败"));
                                            callback.loadFailed("视频文件下载失败");
                                            mHandler.removeCallbacks(runnable);
                                            mNoAdCount ++;
                                            DayPreferenceHelper.setInt(key + "noAdCount",mNoAdCount);
                                            setKeyStatus(key);
                                        }
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFar, int total) {
                                        System.out.println("demodownload paused ");
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        if (isTimeOut) return;
                                        System.out.println("demodownload error ");
                                        videoADListener.onNoAD(new ADError("视频文件下载失败"));
                                        callback.loadFailed("视频文件下载失败");
                                        mHandler.removeCallbacks(runnable);
                                        mNoAdCount ++;
                                        DayPreferenceHelper.setInt(key + "noAdCount",mNoAdCount);
                                        setKeyStatus(key);
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                        System.out.println("demodownload warn ");
                                    }
                                }).start();
                    } else {//直接播放
                        // Online playback reports the ad with false instead of true and also calls
                        // onADLoaded on the listener. No timeout was posted in this mode, so none
                        // is removed.
                        ZhikeVideoADImpl zhikeVideoAD = new ZhikeVideoADImpl(youDaoRewardVideoAD);
                        zhikeVideoAD.setVideoADListener(videoADListener);
                        callback.loadFinish(zhikeVideoAD, false);
                        videoADListener.onADLoaded(zhikeVideoAD);
                        setKeyStatus(key);

                        return;
                    }
                } else {
                    if (isTimeOut) return;
                    mHandler.removeCallbacks(runnable);
                    // A body whose data is null still carries a message, which is used for the
                    // callback, the listener and the stat report. A null body gets the generic
                    // message instead.
                    if(response != null && response.body() != null){
                        callback.loadFailed(response.body().message);
                        videoADListener.onNoAD(new ADError(response.body().message));
                        ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, response.body().message);
                        mNoAdCount ++;
                        DayPreferenceHelper.setInt(key + "noAdCount",mNoAdCount);
                        setKeyStatus(key);
                    }else {
                        callback.loadFailed("接口请求失败，没有广告");
                        videoADListener.onNoAD(new ADError("接口请求失败，没有广告"));
                        ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, "接口请求失败，没有广告数据");
                        mNoAdCount ++;
                        DayPreferenceHelper.setInt(key + "noAdCount",mNoAdCount);
                        setKeyStatus(key);
                    }

                }
            }

            @Override
            public void onFailure(Call<ZhiKeOutResult> call, Throwable t) {
                // Network failures follow the same pattern: resTime first, ignored after a
                // timeout, otherwise one no-ad report with the throwable's message and a counted
                // failure.
                zhiKeRequest.resTime = System.currentTimeMillis();
                if (isTimeOut) return;
                mHandler.removeCallbacks(runnable);
                videoADListener.onNoAD(new ADError(""+t.getMessage()));
                callback.loadFailed(""+t.getMessage());
                ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, ""+t.getMessage());
                mNoAdCount ++;
                DayPreferenceHelper.setInt(key + "noAdCount",mNoAdCount);
                setKeyStatus(key);
            }
        };
        HttpRetrofit.RetrofitHolder.getApiManager().getZhiKe(HttpUrlManager.getZhiKeUrl(), requestBody).enqueue(callback1);
    }

    /**
     * Copies a file into value 0 of the cache entry for key(videoKey2) and commits it. It returns
     * false if another edit of that entry is open (edit returns null) or if any IOException
     * occurs. On an IOException it also aborts the edit, so no partial entry becomes readable.
     */
    public boolean moveToDiskLruCache(String videoPath, String videoKey2) {
        DiskLruCache.Editor editor = null;
        BufferedSink sink = null;
        BufferedSource videoSource = null;
        try {
            editor = videoLruCache.edit(key(videoKey2));
            if (editor == null) {
                return false;
            }
            sink = Okio.buffer(editor.newSink(0));
            videoSource = Okio.buffer(Okio.source(new File(videoPath)));
            sink.writeAll(videoSource);
            videoSource.close();
            // Both streams are closed before commit, so all buffered bytes reach the entry file
            // first.
            sink.close();
            editor.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(videoSource);
            closeQuietly(sink);
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Used only on the error path, where a second failure while closing must not interrupt the
     * cleanup.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Values stored under the slot key: 0 normal, 1 silent, 2 pending. setKeyStatus only ever
     * writes normal or silent.
     */
    public static final int KEY_NORMAL_STATUS = 0;
    public static final int KEY_SILENT_STATUS = 1;
    public static final int KEY_PENDING_STATUS =2;
    private int keyStatus = KEY_NORMAL_STATUS;//广告位点状态

    /**
     * Failures counted for this key. The count is written back to preferences after every
     * increment, so setKeyStatus reads the fresh value from there.
     */
    private int mNoAdCount = 0;

    /**
     * Decides the key's next status from the stored failure count and the status read at load
     * time. A pending key goes silent on any failure, or back to normal with none. Any key goes
     * silent once a failure lifts the count to 3. Going silent also stores the time and resets the
     * count to 0.
     */
    private void setKeyStatus(String key){
        int noAd = DayPreferenceHelper.getInt(key + "noAdCount", 0);
        LogUtil.e(key+"noAdCount:"+noAd);
        LogUtil.e(key+"keyStatus:"+keyStatus);
        if(keyStatus == KEY_PENDING_STATUS && noAd > 0){
            DayPreferenceHelper.setInt(key,KEY_SILENT_STATUS);//切换状态设置
            DayPreferenceHelper.setLong(key+"lastSilentTime",System.currentTimeMillis());
            DayPreferenceHelper.setInt(key + "noAdCount",0);
        } else if(noAd > 2){
            DayPreferenceHelper.setInt(key,KEY_SILENT_STATUS);//切换状态设置
            DayPreferenceHelper.setLong(key+"lastSilentTime",System.currentTimeMillis());
            DayPreferenceHelper.setInt(key + "noAdCount",0);
        } else if(keyStatus == KEY_PENDING_STATUS && noAd == 0){
            DayPreferenceHelper.setInt(key,KEY_NORMAL_STATUS);//切换状态设置
            DayPreferenceHelper.setInt(key + "noAdCount",0);
        }
    }
}

/*
 * Requests a news-feed ad for a slot and delivers it as a NewApiNewsFeedADImpl to both the loader
 * callback and the native listener. loadNewsFeedAD arms a timeout on the main-thread handler
 * before enqueuing the request. Whichever of the timeout or the response comes first decides the
 * outcome. Each failure is reported to both nativeListener.onNoAD and callback.loadFailed with the
 * same message.
 */
package com.dalsalia.huyusdk.newApi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.bean.NewApiOutResult;
import com.dalsalia.huyusdk.bean.NewApiRequest;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApiNewsFeedADLoader implements INewsFeedADLoader {
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private long waitTime;
    /**
     * Set only by the timeout runnable; once true, each response callback returns without
     * reporting anything.
     */
    private boolean isTimeOut = false;

    @Override
    public void loadNewsFeedAD(final Activity activity, final ViewGroup viewGroup, final ADSlot slot, final IADLoaderCallback callback, final NewsFeedListenerWithAD nativeListener) {
        SpUtils.put(activity, slot.getCodeId() + slot.getSid() + ":lastRequestTime", System.currentTimeMillis());
        final String codeId = slot.getCodeId();
        final String appId = slot.getAppId();
        final String platformKey = slot.getThirdAppKey();
        final String bundle = activity.getPackageName();
        final int sid = slot.getSid();
        String json = new NewApiRequest(codeId, appId, platformKey, bundle).generateRequestBody().toString();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                nativeListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        // The delay comes from getPreloadVideoTimeout, in milliseconds as postDelayed expects,
        // e.g. 3000 fails the load three seconds after the request starts unless a response
        // arrives first.
        waitTime = slot.getPreloadVideoTimeout();
        mHandler.postDelayed(runnable, waitTime);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Callback<NewApiOutResult> callback1 = new Callback<NewApiOutResult>() {
            @Override
            public void onResponse(Call<NewApiOutResult> call, Response<NewApiOutResult> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    // A response arriving after the timeout is ignored, since both listeners have
                    // already received a failure.
                    if (isTimeOut) {
                        return;
                    }
                    // Cancelling the pending timeout keeps it from reporting a second failure
                    // after this result is delivered.
                    mHandler.removeCallbacks(runnable);
                    NewApiResult newApiResult = response.body().data;
                    if (newApiResult.newsfeed == null || newApiResult.newsfeed.data == null) {
                        nativeListener.onNoAD(new ADError("信息流没有数据"));
                        callback.loadFailed("信息流没有数据");
                        return;
                    }
                    SpUtils.put(activity, slot.getCodeId() + slot.getSid() + ":lastRequestTime", System.currentTimeMillis());
                    // Callbacks of the extended type hear onADLoaded before loadFinish, and the
                    // native listener gets the ad last.
                    if (callback instanceof INewsFeedADLoaderCallback) {
                        INewsFeedADLoaderCallback callback11 = ((INewsFeedADLoaderCallback) callback);
                        callback11.onADLoaded();
                    }
                    NewApiNewsFeedADImpl newApiNewsFeedAD = new NewApiNewsFeedADImpl(newApiResult);
                    callback.loadFinish(newApiNewsFeedAD, false);
                    nativeListener.onFeedADLoaded(newApiNewsFeedAD);
                } else {
                    if (isTimeOut) {
                        return;
                    }
                    // Error responses also cancel the timeout before reporting, so the failure is
                    // reported once.
                    mHandler.removeCallbacks(runnable);
                    // 接口错误
                    if (response != null && response.body() != null) {
                        nativeListener.onNoAD(new ADError(response.body().errDesc));
                        callback.loadFailed(response.body().errDesc);
                    } else {
                        nativeListener.onNoAD(new ADError("接口请求失败，没有广告"));
                        callback.loadFailed("接口请求失败，没有广告");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewApiOutResult> call, Throwable t) {
                if (isTimeOut) {
                    return;
                }
                mHandler.removeCallbacks(runnable);
                nativeListener.onNoAD(new ADError(t.getMessage() + ""));
                callback.loadFailed(t.getMessage() + "");
            }
        };
        // The path appends the sid and a fixed 4, e.g. sid 12 gives the base URL plus "/12/4"; the
        // call runs asynchronously.
        Call<NewApiOutResult> call = HttpRetrofit.RetrofitHolder.getApiManager().getNewApi(HttpUrlManager.getNewApiUrl() + "/" + sid + "/4", requestBody);
        call.enqueue(callback1);
    }
}

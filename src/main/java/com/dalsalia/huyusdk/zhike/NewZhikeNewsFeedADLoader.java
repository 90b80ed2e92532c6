/*
 * Loads one news-feed ad from the Zhike endpoint and races the network call against a local
 * timeout posted on the main-thread handler. Whichever finishes first reports to both the loader
 * callback and the feed listener. isTimeOut lets the network callbacks return early once the
 * timeout has fired, and the network callbacks remove the timeout when they finish first. On
 * success the ad is linked to its request, announced through onADLoaded when the callback supports
 * it, and passed to loadFinish and onFeedADLoaded. Failures update the day-scoped no-ad count and
 * key status, using the same rules as the interstitial loader.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.bean.ZhiKeOutResult;
import com.dalsalia.huyusdk.bean.ZhiKeRequest;
import com.dalsalia.huyusdk.bean.ZhiKeResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewZhikeNewsFeedADLoader implements INewsFeedADLoader {
    protected android.os.Handler mHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Holds the slot's preload timeout in milliseconds and is used only to delay the timeout
     * runnable.
     */
    private long waitTime;
    /**
     * Set by the timeout runnable and checked first in both network callbacks, so a late response
     * does not report a second result.
     */
    private boolean isTimeOut = false;

    @Override
    public void loadNewsFeedAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final IADLoaderCallback callback, final NewsFeedListenerWithAD feedAdListener) {
        // 记录当前的请求时间
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":" + "lastRequestTime", System.currentTimeMillis());
        final String zhikeAppId = adSlot.getAppId();
        final String zhikePlacementId = adSlot.getAppId() + "|||" + adSlot.getCodeId();

        final String gameAppId = AndroidUtils.gameAppId;
        final String packageName = activity.getPackageName();
        final String gameUserId = AndroidUtils.gameUserId;
        final String zhikeAdPlaceId = adSlot.getmId();
        // Sent as the request type for news-feed ads; the interstitial loader sends 5.
        final int requestType = 4;

        keyStatus = DayPreferenceHelper.getInt(zhikeAppId + "|||" + adSlot.getCodeId(), KEY_NORMAL_STATUS);
        mNoAdCount = DayPreferenceHelper.getInt(zhikeAppId + "|||" + adSlot.getCodeId() + "noAdCount", 0);

        final ZhiKeRequest zhiKeRequest = new ZhiKeRequest(zhikeAppId, zhikePlacementId, gameAppId, packageName, zhikeAdPlaceId, requestType, 125, gameUserId);
        final String zhiKeRequestStr = zhiKeRequest.generateRequestBody().toString();
        zhiKeRequest.reqTime = System.currentTimeMillis();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), zhiKeRequestStr);
        // A timeout reports the failure to the listener and the callback and logs stat 4 with flag
        // 0. It does not change the no-ad count or the key status, so timeouts never count toward
        // silencing.
        final Runnable networkErrorRunnable = new Runnable() {
            @Override
            public void run() {
                zhiKeRequest.resTime = System.currentTimeMillis();

                isTimeOut = true;
                feedAdListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
                ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, "超时");
            }
        };
        // 设置加载广告时间 网络超时，自己设置的超时
        waitTime = adSlot.getPreloadVideoTimeout();
        // With a slot timeout of 3000, the runnable fires 3 s from now unless a network callback
        // removes it first.
        mHandler.postDelayed(networkErrorRunnable, waitTime);
        // Stat event 12 is logged before the call is even created, unlike the interstitial loader,
        // which logs it after queueing.
        ZhikeUtils.zhikeStatRequest(12, zhiKeRequest, null, 0, "");
        final Callback<ZhiKeOutResult> zhiKeCallback = new Callback<ZhiKeOutResult>() {
            @Override
            public void onResponse(Call<ZhiKeOutResult> call, Response<ZhiKeOutResult> response) {
                if (isTimeOut) {
                    return;
                }
                zhiKeRequest.resTime = System.currentTimeMillis();
                if (response != null && response.body() != null && response.body().data != null) {
                    ZhiKeResult zhiKeResult = response.body().data;
                    // The result is linked to its request so that the ad's click and show stats
                    // can reach it through getZhiKeRequest. The timeout is then removed.
                    zhiKeResult.setZhiKeRequest(zhiKeRequest);
                    // 取消超时操作
                    mHandler.removeCallbacks(networkErrorRunnable);

                    // 记录当前的请求时间
                    SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":" + "lastRequestTime", System.currentTimeMillis());

                    // 请求和成功统计
                    ZhikeUtils.zhikeStatRequest(8, zhiKeRequest, zhiKeResult, 1, "请求成功");
                    ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, zhiKeResult, 1, "请求成功");

                    // Only callbacks that also implement INewsFeedADLoaderCallback hear
                    // onADLoaded, and they hear it before loadFinish.
                    if (callback instanceof INewsFeedADLoaderCallback) {
                        ((INewsFeedADLoaderCallback) callback).onADLoaded();
                    }
                    NewZhikeNewsFeedADImpl ad = new NewZhikeNewsFeedADImpl(zhiKeResult);
                    // The preload flag is always false here, whatever the slot says.
                    callback.loadFinish(ad, false);
                    feedAdListener.onFeedADLoaded(ad);
                    // 设置当前key状态
                    setKeyStatus(zhikePlacementId);
                } else {
                    if (isTimeOut) {
                        return;
                    }
                    // 取消超时操作
                    mHandler.removeCallbacks(networkErrorRunnable);
                    // The body is present but has no data, so the server message goes to both the
                    // callback and the listener.
                    if (response != null && response.body() != null) {

                        callback.loadFailed(response.body().message);
                        feedAdListener.onNoAD(new ADError(response.body().message));
                        ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, response.body().message);
                        // The count goes up by one and is saved before setKeyStatus reads it back.
                        // Reaching 3 silences the key.
                        mNoAdCount += 1;
                        DayPreferenceHelper.setInt(zhikePlacementId + "noAdCount", mNoAdCount);
                        // 设置当前key状态
                        setKeyStatus(zhikePlacementId);
                    } else {
                        // With no body, the callback and the listener get slightly different fixed
                        // messages.
                        callback.loadFailed("接口请求失败，没有广告");
                        feedAdListener.onNoAD(new ADError("请求接口失败"));
                        ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, "接口请求失败，没有广告数据");
                        mNoAdCount += 1;
                        DayPreferenceHelper.setInt(zhikePlacementId + "noAdCount", mNoAdCount);
                        // 设置当前key状态
                        setKeyStatus(zhikePlacementId);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZhiKeOutResult> call, Throwable t) {
                if (isTimeOut) {
                    return;
                }
                zhiKeRequest.resTime = System.currentTimeMillis();
                // 取消超时操作
                mHandler.removeCallbacks(networkErrorRunnable);
                // Appending "" turns a null exception message into the text "null" rather than
                // passing null on.
                callback.loadFailed(t.getMessage() + "");
                feedAdListener.onNoAD(new ADError(t.getMessage() + ""));
                ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, t.getMessage() + "");
                mNoAdCount += 1;
                DayPreferenceHelper.setInt(zhikePlacementId + "noAdCount", mNoAdCount);
                // 设置当前key状态
                setKeyStatus(zhikePlacementId);
            }
        };

        // The call is queued asynchronously; its result arrives through zhiKeCallback or is
        // pre-empted by the timeout.
        HttpRetrofit.RetrofitHolder.getApiManager()
                .getZhiKe(
                        HttpUrlManager.getZhiKeUrl(),
                        requestBody).enqueue(zhiKeCallback);

    }

    // 设置当前的key状态，在这里易混，注意注意
    private void setKeyStatus(String zhike_key) {
        // 先拿上次的值
        int noAdCount = DayPreferenceHelper.getInt(zhike_key + "noAdCount", 0);
        // 如果上次是等待状态，说明是 等待一次，这次不管怎么下，都置为静默状态
        if (keyStatus == KEY_PENDING_STATUS && noAdCount > 0) {
            // Pending with at least one failure becomes silent. The silent start time is recorded
            // and the count is cleared.
            DayPreferenceHelper.setInt(zhike_key, KEY_SILENT_STATUS);
            // 重置静默状态开始时间
            DayPreferenceHelper.setLong(zhike_key + "lastSilentTime", System.currentTimeMillis());
            // 重置上次无广告
            DayPreferenceHelper.setInt(zhike_key + "noAdCount", 0);
        } else if (noAdCount > 2) {
            // From any status, a count above 2 also becomes silent. If the status is pending and
            // the count is 0, the key returns to normal. Otherwise nothing changes.
            DayPreferenceHelper.setInt(zhike_key, KEY_SILENT_STATUS);
            // 重置静默状态开始时间
            DayPreferenceHelper.setLong(zhike_key + "lastSilentTime", System.currentTimeMillis());
            // 重置上次无广告
            DayPreferenceHelper.setInt(zhike_key + "noAdCount", 0);
        } else if (keyStatus == KEY_PENDING_STATUS && noAdCount == 0) {
            // 正常
            DayPreferenceHelper.setInt(zhike_key, KEY_NORMAL_STATUS);
            // 重置上次无广告
            DayPreferenceHelper.setInt(zhike_key + "noAdCount", 0);
        }
    }

    /**
     * These are per-placement status values stored in DayPreferenceHelper. This loader writes
     * normal and silent and only reads pending.
     */
    public static final int KEY_NORMAL_STATUS = 0;
    public static final int KEY_SILENT_STATUS = 1;
    public static final int KEY_PENDING_STATUS = 2;
    /**
     * Both fields are reloaded from storage at each loadNewsFeedAD and read by its callbacks.
     */
    private int mNoAdCount = 0;
    private int keyStatus = KEY_NORMAL_STATUS;
}

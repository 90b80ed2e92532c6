/*
 * Requests one interstitial ad from the Zhike endpoint over HTTP, hands a
 * NewZhiKeInterstitialADImpl to the loader callback on success, and keeps day-scoped counters per
 * placement that decide when the placement goes silent. loadInterstitialAD reads the stored status
 * and no-ad count into fields, builds the JSON body from the slot, queues the Retrofit call and
 * logs stat event 12. The asynchronous callback then logs stats, raises and saves the no-ad count
 * on any failure, and ends every outcome with setKeyStatus. keyStatus and mNoAdCount are instance
 * fields filled at load time and read in the callback, so a second load on the same instance
 * replaces them.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialADLoader;
import com.dalsalia.huyusdk.bean.ZhiKeOutResult;
import com.dalsalia.huyusdk.bean.ZhiKeRequest;
import com.dalsalia.huyusdk.bean.ZhiKeResult;
import com.dalsalia.huyusdk.bean.ZhikeStatRequest;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewZhikeInterstitialAdLoader implements IInterstitialADLoader {
    ZhikeStatRequest zhikeStatRequest;
    protected android.os.Handler mHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    boolean success = false;

    /**
     * Stores the request time under the code id, sid and ":lastRequestTime" both before the call
     * and again after a response that has data.
     */
    @Override
    public void loadInterstitialAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback callback) {
        // 记录当前的请求时间
        SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":" + "lastRequestTime", System.currentTimeMillis());
        final String zhikeAppId = adSlot.getAppId();
        // The placement key joins app id and code id with "|||", so app "A1" and code "C9" give
        // "A1|||C9". The same string keys the status in DayPreferenceHelper, and with "noAdCount"
        // appended it keys the failure counter.
        final String zhikePlacementId = adSlot.getAppId() + "|||" + adSlot.getCodeId();
        final String gameAppId = AndroidUtils.gameAppId;
        final String packageName = activity.getPackageName();
        final String gameUserId = AndroidUtils.gameUserId;
        final String zhikeAdPlaceId = adSlot.getmId();
        // Sent as the request type for interstitials; the news-feed loader sends 4.
        final int requestType = 5;

        // A snapshot taken at load time; setKeyStatus compares against this value, not against
        // whatever is stored when the response arrives.
        keyStatus = DayPreferenceHelper.getInt(zhikeAppId + "|||" + adSlot.getCodeId(), KEY_NORMAL_STATUS);

        mNoAdCount = DayPreferenceHelper.getInt(zhikeAppId + "|||" + adSlot.getCodeId() + "noAdCount", 0);

        final ZhiKeRequest zhiKeRequest = new ZhiKeRequest(zhikeAppId, zhikePlacementId, gameAppId, packageName, zhikeAdPlaceId, requestType, 127, gameUserId);
        final String zhiKeRequestStr = zhiKeRequest.generateRequestBody().toString();
        zhiKeRequest.reqTime = System.currentTimeMillis();
        // The serialized request goes out as an application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), zhiKeRequestStr);
        final Callback<ZhiKeOutResult> zhiKeCallback = new Callback<ZhiKeOutResult>() {
            @Override
            public void onResponse(Call<ZhiKeOutResult> call, Response<ZhiKeOutResult> response) {
                zhiKeRequest.resTime = System.currentTimeMillis();
                // Success needs a response, a body and a non-null data object. A body without data
                // is treated as a no-ad result below.
                if (response != null && response.body() != null && response.body().data != null) {
                    ZhiKeResult zhiKeResult = response.body().data;
                    // 设置点击间隔
                    if (zhiKeResult.config != null) {
                        // The click interval comes from the result's config, and falls back to 0
                        // when the server sends no config.
                        DayPreferenceHelper.setExpandClickSpan(zhiKeResult.getPlacementId(), zhiKeResult.config.span);
                    } else {
                        DayPreferenceHelper.setExpandClickSpan(zhiKeResult.getPlacementId(), 0);
                    }

                    // 记录当前的请求时间
                    SpUtils.put(activity, adSlot.getCodeId() + adSlot.getSid() + ":" + "lastRequestTime", System.currentTimeMillis());

                    // 请求和成功统计
                    ZhikeUtils.zhikeStatRequest(8, zhiKeRequest, zhiKeResult, 1, "请求成功");
                    // A success records two stat events, 8 and 4, each with flag 1.
                    ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, zhiKeResult, 1, "请求成功");
                    // 检查图片是否已下载
                    String url = zhiKeResult.getImageUrl();
                    // Any exception from the picture check is printed and swallowed, so the load
                    // callback below still runs.
                    try {
                        PicassoUtils.isPictureDownloaded(activity, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (callback != null) {
                        // The ad object keeps both the request and the result. Whether this counts
                        // as a preload is taken from the slot.
                        callback.loadFinish(new NewZhiKeInterstitialADImpl(zhiKeRequest, zhiKeResult), adSlot.isInterstitialPreload());
                    }
                    // 设置当前key状态
                    setKeyStatus(zhikePlacementId);
                } else {
                    // The body is present but has no data, so the server's message becomes the
                    // failure reason.
                    if (response != null && response.body() != null) {
                        callback.loadFailed(response.body().message);
                        ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, response.body().message);
                        // The in-memory count goes up by one and is written back before
                        // setKeyStatus reads it. A stored 2 becomes 3, which makes setKeyStatus
                        // silence the key.
                        mNoAdCount += 1;
                        DayPreferenceHelper.setInt(zhikePlacementId + "noAdCount", mNoAdCount);
                        // 设置当前key状态
                        setKeyStatus(zhikePlacementId);
                    } else {
                        // No body at all, for example an HTTP error, so a fixed message is
                        // reported instead.
                        callback.loadFailed("接口请求失败，没有广告");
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
                // A transport failure counts toward the no-ad count in the same way as an empty
                // response.
                zhiKeRequest.resTime = System.currentTimeMillis();
                callback.loadFailed(t.getMessage());
                ZhikeUtils.zhikeStatRequest(4, zhiKeRequest, null, 0, t.getMessage());
                mNoAdCount += 1;
                DayPreferenceHelper.setInt(zhikePlacementId + "noAdCount", mNoAdCount);
                // 设置当前key状态
                setKeyStatus(zhikePlacementId);
            }
        };

        // enqueue returns at once; the outcome arrives later through zhiKeCallback.
        HttpRetrofit.RetrofitHolder.getApiManager()
                .getZhiKe(
                        HttpUrlManager.getZhiKeUrl(),
                        requestBody).enqueue(zhiKeCallback);

        // Stat event 12 is logged after the call is queued, with no result and flag 0.
        ZhikeUtils.zhikeStatRequest(12, zhiKeRequest, null, 0, "");
    }

    // 设置当前的key状态，在这里易混，注意注意
    private void setKeyStatus(String zhike_key) {
        // 先拿上次的值
        int noAdCount = DayPreferenceHelper.getInt(zhike_key + "noAdCount", 0);
        // 如果上次是等待状态，说明是 等待一次，这次不管怎么下，都置为静默状态
        if (keyStatus == KEY_PENDING_STATUS && noAdCount > 0) {
            // Pending with at least one recorded failure goes straight to silent. The silent start
            // time is saved and the count is reset to 0.
            DayPreferenceHelper.setInt(zhike_key, KEY_SILENT_STATUS);
            // 重置静默状态开始时间
            DayPreferenceHelper.setLong(zhike_key + "lastSilentTime", System.currentTimeMillis());
            // 重置上次无广告
            DayPreferenceHelper.setInt(zhike_key + "noAdCount", 0);
        } else if (noAdCount > 2) {
            // From any status, a count of 3 or more also goes silent, for example the third
            // failure in a day. If instead the status is pending and the count is 0, the key goes
            // back to normal. A normal key with a count of 1 or 2 stays as it is.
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
     * These stored status values are read and written per placement key. This class writes only
     * normal and silent, and only ever reads pending.
     */
    public static final int KEY_NORMAL_STATUS = 0;
    public static final int KEY_SILENT_STATUS = 1;
    public static final int KEY_PENDING_STATUS = 2;
    /**
     * Copied from the stored counter at each load and incremented only on failure paths.
     */
    private int mNoAdCount = 0;
    private int keyStatus = KEY_NORMAL_STATUS;
}

package com.dalsalia.huyusdk.core.stat;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.NewApiRequest;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the SDK's stat events to HttpUrlManager.getStatisticsUrl(), one event per request as a
 * one-element JSON array. Ad events take their fields from the ad's extras ("mk" mid, "sk" sid,
 * "sck" key, "p1", "p2", "pid", "group_id", "flow_id", "adid", "agent_id", "c1", "c2", "title",
 * "desc", "image_url", "download_url", "package"). Sending is asynchronous and never throws.
 */
public class StatController {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A request that passed the slot's limits and goes to the sources (type 7).
     */
    public static void uploadRequestRealStat(int mid, String errorCode, String time) {
        RequestStat stat = new RequestStat(IStat.REQUEST_AD_REAL);
        stat.setMid(mid);
        stat.setErrorCode(errorCode);
        stat.setTime(time);
        stat.setNet(String.valueOf(NewApiRequest.getNetworkType()));
        stat.setSpot_id(AndroidUtils.spotId);
        upload(stat.getStatJsonObject());
    }

    /**
     * The user pressed the button that asks for a video or skips an interstitial (type 9).
     */
    public static void videoButtonClicked(int mid) {
        RequestStat stat = new RequestStat(IStat.VIDEO_USER_CLICK);
        stat.setMid(mid);
        stat.setNet(String.valueOf(NewApiRequest.getNetworkType()));
        stat.setSpot_id(AndroidUtils.spotId);
        upload(stat.getStatJsonObject());
    }

    public static void uploadShowStat(IAD iad) {
        uploadAdStat(IStat.SHOW_AD, iad);
    }

    public static void uploadClickStat(IAD iad) {
        uploadAdStat(IStat.CLICK_AD, iad);
    }

    public static void uploadPlayEnd(IAD iad) {
        uploadAdStat(IStat.AD_PLAY_COMPLETE, iad);
    }

    public static void uploadRewarded(IAD iad) {
        uploadAdStat(IStat.AD_REWARDED, iad);
    }

    /**
     * The outcome of one source (type 4). status "1" is a fill, "0" no ad with errorCode saying why;
     * time is the source's latency in milliseconds.
     */
    public static void uploadThirdADStat(Map<String, Object> extras, String status, String errorCode, String time) {
        uploadResult(IStat.REQUEST_THIRD_AD, extras, status, errorCode, time);
    }

    /**
     * A source's ad data arrived (type 8).
     */
    public static void uploadThirdADStat8(Map<String, Object> extras, String status, String errorCode, String time) {
        uploadResult(IStat.AD_LOADED, extras, status, errorCode, time);
    }

    /**
     * A source is about to be asked (status "1") or was skipped for its sid interval ("0") (type 12).
     */
    public static void uploadThirdADStat12(Map<String, Object> extras, String status, String errorCode, String time) {
        uploadResult(IStat.REQUEST_THIRD_AD_ADDITIONAL, extras, status, errorCode, time);
    }

    /**
     * An app was installed after a click on an ad; extras carry its "package" (type 13).
     */
    public static void uploadThirdADStat13(Map<String, Object> extras) {
        try {
            JsonObject object = toADStat(IStat.DOWNLOAD_CHANGE, extras).getStatJsonObject();
            object.addProperty("package", string(extras, "package"));
            upload(object);
        } catch (Throwable t) {
            LogUtil.e("stat failed " + t.getMessage());
        }
    }

    private static void uploadAdStat(int type, IAD iad) {
        try {
            Map<String, Object> extras = iad == null ? null : iad.getExtra();
            upload(toADStat(type, extras).getStatJsonObject());
        } catch (Throwable t) {
            LogUtil.e("stat failed " + t.getMessage());
        }
    }

    private static void uploadResult(int type, Map<String, Object> extras, String status, String errorCode, String time) {
        try {
            JsonObject object = toADStat(type, extras).getStatJsonObject();
            object.addProperty("status", status);
            object.addProperty("error_code", errorCode);
            object.addProperty("time", time);
            upload(object);
        } catch (Throwable t) {
            LogUtil.e("stat failed " + t.getMessage());
        }
    }

    static ADStat toADStat(int type, Map<String, Object> extras) {
        if (extras == null) {
            extras = Collections.emptyMap();
        }
        ADStat stat = new ADStat();
        stat.setType(type);
        stat.setSid(integer(extras, "sk"));
        stat.setMid(integer(extras, "mk"));
        stat.setPid(integer(extras, "pid"));
        stat.setP1(string(extras, "p1"));
        stat.setP2(string(extras, "p2"));
        stat.setKey(string(extras, "sck"));
        stat.setNet(String.valueOf(NewApiRequest.getNetworkType()));
        stat.setAdId(integer(extras, "adid"));
        stat.setAgentId(integer(extras, "agent_id"));
        stat.setC1(string(extras, "c1"));
        stat.setC2(string(extras, "c2"));
        stat.setSpot_id(AndroidUtils.spotId);
        stat.setGroup_id(integer(extras, "group_id"));
        if (extras.get("flow_id") != null) {
            stat.setFlow_id(string(extras, "flow_id"));
        }
        if (extras.get("title") != null) {
            stat.setTitle(string(extras, "title"));
        }
        if (extras.get("desc") != null) {
            stat.setDesc(string(extras, "desc"));
        }
        if (extras.get("image_url") != null) {
            stat.setImage_url(string(extras, "image_url"));
        }
        if (extras.get("download_url") != null) {
            stat.setDownload_url(string(extras, "download_url"));
        }
        return stat;
    }

    private static String string(Map<String, Object> extras, String key) {
        Object value = extras == null ? null : extras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The value as an int, 0 when it is missing or not a number ("12" and 12.0 both give 12).
     */
    private static int integer(Map<String, Object> extras, String key) {
        String value = string(extras, key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void upload(JsonObject object) {
        try {
            String body = IStat.Inner.getJsonArray(object).toString();
            if (LogUtil.isLogOn()) {
                LogUtil.d(StatController.class, "stat " + body);
            }
            HttpRetrofit.RetrofitHolder.getApiManager()
                    .uploadStat(HttpUrlManager.getStatisticsUrl(), RequestBody.create(JSON, body))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            LogUtil.e("stat upload failed " + t.getMessage());
                        }
                    });
        } catch (Throwable t) {
            LogUtil.e("stat upload failed " + t.getMessage());
        }
    }
}

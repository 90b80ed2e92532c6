package com.dalsalia.huyusdk.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The offer wall. Its page address is asked from HttpUrlManager.getXiangWanUrl() for the user set
 * up through AndroidUtils.init; the answer is the address itself or JSON with it in "data" (or
 * "data.url").
 */
public class XiangWanWebActivity extends WebViewActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Call<String> mCall;

    @Override
    protected void onMissingUrl() {
        String url = Uri.parse(HttpUrlManager.getXiangWanUrl()).buildUpon()
                .appendQueryParameter("appId", String.valueOf(AndroidUtils.appid))
                .appendQueryParameter("gameAppId", String.valueOf(AndroidUtils.gameAppId))
                .appendQueryParameter("userId", String.valueOf(AndroidUtils.gameUserId))
                .appendQueryParameter("deviceId", String.valueOf(AndroidUtils.deviceId))
                .appendQueryParameter("oaid", String.valueOf(AndroidUtils.oaId))
                .build().toString();
        mCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url);
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (call.isCanceled()) {
                    return;
                }
                final String page = pageUrl(response.body());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(page)) {
                            failed();
                        } else {
                            loadUrl(page);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                LogUtil.e("享玩地址请求失败 " + t.getMessage());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        failed();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void failed() {
        if (!isFinishing()) {
            Toast.makeText(this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    static String pageUrl(String body) {
        if (body == null) {
            return null;
        }
        String text = body.trim();
        if (text.startsWith("http")) {
            return text;
        }
        try {
            JsonElement root = new JsonParser().parse(text);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement data = root.getAsJsonObject().get("data");
            if (data == null || data.isJsonNull()) {
                return null;
            }
            if (data.isJsonPrimitive()) {
                return data.getAsString();
            }
            if (data.isJsonObject()) {
                JsonObject object = data.getAsJsonObject();
                return object.has("url") ? object.get("url").getAsString() : null;
            }
        } catch (Exception e) {
            LogUtil.e("享玩地址解析失败 " + e.getMessage());
        }
        return null;
    }
}

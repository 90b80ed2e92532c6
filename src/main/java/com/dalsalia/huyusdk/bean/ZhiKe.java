package com.dalsalia.huyusdk.bean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.activity.WebViewActivity;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.core.HttpRetrofit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One direct ad stored with a slot's config (ZhiKeAdPreferenceHelper). Its pictures are kept by
 * size (1 small, 2 large) and by form (1 splash, 2 banner, 3 interstitial).
 */
public class ZhiKe {
    public int id;
    public int agentId;
    public String c1;
    public String c2;
    public String title;
    public String desc;
    public String openUrl;
    public List<Pic> pics = new ArrayList<>();
    public List<String> impTrackers = new ArrayList<>();
    public List<String> clkTrackers = new ArrayList<>();

    public static class Pic {
        public int size;
        public int type;
        public String url;
    }

    /**
     * The picture of the given size for the given form. Without one of that size, any picture of
     * that form; without any of that form, the first picture; null when there is none.
     */
    public String getPicUrl(int size, int type) {
        if (pics == null || pics.isEmpty()) {
            return null;
        }
        for (Pic pic : pics) {
            if (pic != null && pic.size == size && pic.type == type) {
                return pic.url;
            }
        }
        for (Pic pic : pics) {
            if (pic != null && pic.type == type) {
                return pic.url;
            }
        }
        return pics.get(0) == null ? null : pics.get(0).url;
    }

    /**
     * Requests the impression trackers.
     */
    public void onExposured(ViewGroup container) {
        track(impTrackers);
    }

    /**
     * Requests the click trackers and opens openUrl in WebViewActivity (an http page) or through
     * the system (any other scheme).
     */
    public void onClicked(ViewGroup container) {
        track(clkTrackers);
        if (container == null || TextUtils.isEmpty(openUrl)) {
            return;
        }
        try {
            if (openUrl.startsWith("http")) {
                WebViewActivity.openWebviewActivity(container.getContext(), openUrl);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                container.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e("打开直客广告失败:" + e.getMessage());
        }
    }

    private static void track(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }
}

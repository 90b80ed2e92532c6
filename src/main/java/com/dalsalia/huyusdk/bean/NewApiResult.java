package com.dalsalia.huyusdk.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.activity.WebViewActivity;
import com.dalsalia.huyusdk.base.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad from the company's ad API. Which part is filled depends on the form asked for:
 * motivationalVideo (1), splash (2), banner (3) or newsfeed (4). Serializable, because the video
 * players receive it as an intent extra.
 */
public class NewApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 4 is a download ad; anything else opens targetUrl.
     */
    public int actionType;
    public String targetUrl;
    public App app;
    public MotivationalVideo motivationalVideo;
    public Banner banner;
    public Material splash;
    public Material newsfeed;

    /**
     * A video is portrait unless it is wider than high; without a size it counts as portrait.
     */
    public boolean isPortrait() {
        if (motivationalVideo == null) {
            return true;
        }
        return motivationalVideo.width <= motivationalVideo.height;
    }

    /**
     * Follows the ad's click: the deep link when there is one, else the download URL for a
     * download ad, else targetUrl in WebViewActivity.
     */
    public void onClicked(ViewGroup container) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        try {
            if (app != null && !TextUtils.isEmpty(app.deepLink)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.deepLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            LogUtil.e("deepLink异常:" + e.getMessage());
        }
        try {
            if (actionType == 4 && app != null && !TextUtils.isEmpty(app.downLoadUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.downLoadUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(targetUrl)) {
                WebViewActivity.openWebviewActivity(context, targetUrl);
            }
        } catch (Exception e) {
            LogUtil.e("打开广告落地页失败:" + e.getMessage());
        }
    }

    public static class Tracker implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
    }

    public static class App implements Serializable {
        private static final long serialVersionUID = 1L;
        public String appName;
        public String appPackageName;
        public String downLoadUrl;
        public String deepLink;
        /**
         * Keyed by event: "download_start", "download_success", "download_failed".
         */
        public Map<String, List<Tracker>> trackers = new HashMap<>();
    }

    public static class MotivationalVideo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public String icon;
        public String title;
        public String desc;
        public String coverImageUrl;
        public String endcardHtml;
        public int width;
        public int height;
        public List<Tracker> clickTrackers = new ArrayList<>();
        public List<Tracker> viewTrackers = new ArrayList<>();
        public List<Tracker> viewErrorTrackers = new ArrayList<>();
        public PlayerTracker playerTracker;
    }

    public static class PlayerTracker implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Tracker> start = new ArrayList<>();
        public List<Tracker> complete = new ArrayList<>();
        public List<Tracker> close = new ArrayList<>();
        public List<Tracker> click = new ArrayList<>();
        public List<Tracker> mute = new ArrayList<>();
        public List<Tracker> unmute = new ArrayList<>();
        public PercentTracker percenttracker;
    }

    public static class PercentTracker implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Tracker> p_25 = new ArrayList<>();
        public List<Tracker> p_50 = new ArrayList<>();
        public List<Tracker> p_75 = new ArrayList<>();
    }

    public static class Banner implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Data> images = new ArrayList<>();
    }

    /**
     * A splash or feed ad; its picture and trackers are in data.
     */
    public static class Material implements Serializable {
        private static final long serialVersionUID = 1L;
        public Data data;
    }

    /**
     * One picture (banner image, splash or feed material) with its texts and trackers.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public String icon;
        public String title;
        public String desc;
        public List<Tracker> viewTrackers = new ArrayList<>();
        public List<Tracker> clickTrackers = new ArrayList<>();
    }
}

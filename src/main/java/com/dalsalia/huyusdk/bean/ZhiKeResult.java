package com.dalsalia.huyusdk.bean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.activity.WebViewActivity;
import com.dalsalia.huyusdk.base.util.LogUtil;

import java.io.Serializable;

/**
 * One ad from the direct-ad server.
 */
public class ZhiKeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String placementId;
    private String sourceId;
    private String groupId;
    private String title;
    private String text;
    private String iconUrl;
    private String imageUrl;
    private String videoUrl;
    private String clkUrl;
    /**
     * 0 opens clkUrl as a page; anything else is a download.
     */
    private int clkType;
    /**
     * Asked whether the ad may still be shown (ZhikeCheckResult).
     */
    public String checkUrl;
    public Config config;
    /**
     * Stamped when the show stat is sent.
     */
    public long showTime;

    private ZhiKeRequest zhiKeRequest;

    public static class Config implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The least time between two counted clicks of a placement.
         */
        public int span;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getClkUrl() {
        return clkUrl;
    }

    public int getClkType() {
        return clkType;
    }

    public ZhiKeRequest getZhiKeRequest() {
        return zhiKeRequest;
    }

    public void setZhiKeRequest(ZhiKeRequest zhiKeRequest) {
        this.zhiKeRequest = zhiKeRequest;
    }

    /**
     * Opens clkUrl: a page (clkType 0, http) in WebViewActivity, anything else through the system.
     */
    public void onClicked(ViewGroup container) {
        if (container == null || TextUtils.isEmpty(clkUrl)) {
            return;
        }
        try {
            if (clkType == 0 && clkUrl.startsWith("http")) {
                WebViewActivity.openWebviewActivity(container.getContext(), clkUrl);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clkUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                container.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e("打开直客广告失败:" + e.getMessage());
        }
    }
}

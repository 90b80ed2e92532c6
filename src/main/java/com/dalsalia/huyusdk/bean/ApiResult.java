package com.dalsalia.huyusdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One rewarded video from the API video endpoint (the Oneway API) or converted from a direct ad.
 * Serializable, because FmMediaPlayerActivity receives it as an intent extra.
 */
public class ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String desc;
    public String icon;
    /**
     * Where a click on the video leads.
     */
    public String clickLink;
    public Video video;
    public TrackingEvents trackingEvents;
    /**
     * The least time, in milliseconds, between two requests to this API.
     */
    public int timeLag;
    public List<String> videoLoadSuccessTrackers = new ArrayList<>();

    /**
     * A video is portrait unless it is wider than high; without a size it counts as portrait.
     */
    public boolean isPortrait() {
        if (video == null) {
            return true;
        }
        return video.width <= video.height;
    }

    public static class Video implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public int width;
        public int height;
    }

    public static class TrackingEvents implements Serializable {
        private static final long serialVersionUID = 1L;
        public Events get;
    }

    /**
     * URLs requested when the video starts and when it ends.
     */
    public static class Events implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<String> start = new ArrayList<>();
        public List<String> end = new ArrayList<>();
    }
}

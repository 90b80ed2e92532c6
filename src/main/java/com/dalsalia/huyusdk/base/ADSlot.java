package com.dalsalia.huyusdk.base;

/**
 * One ad request: the caller's slot (mid, user and app ids, sizes, preload flags) and, once the
 * waterfall picks a source, that source's ids (sid, appId, codeId, thirdAppKey) and timings.
 * Immutable; getBuilder gives a builder pre-filled with these values.
 */
public class ADSlot {

    private final String appId;
    private final String appKey;
    private final String appName;
    private final String codeId;
    private final String thirdAppKey;
    private final String mId;
    private final int sid;
    private final long timeout;
    private final long preloadVideoTimeout;
    private final int videoWaitTime;
    private final boolean onlineVideo;
    private final boolean preload;
    private final String gameUserId;
    private final String gameAppId;
    private final String userID;
    private final String oaId;
    private final int spotId;
    private final int orientation;
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final boolean showTick;
    private final boolean supportDeepLink;
    private final int adCount;
    private final String rewardName;
    private final int rewardAmount;
    private final String mediaExtra;

    private ADSlot(Builder b) {
        appId = b.appId;
        appKey = b.appKey;
        appName = b.appName;
        codeId = b.codeId;
        thirdAppKey = b.thirdAppKey;
        mId = b.mId;
        sid = b.sid;
        timeout = b.timeout;
        preloadVideoTimeout = b.preloadVideoTimeout;
        videoWaitTime = b.videoWaitTime;
        onlineVideo = b.onlineVideo;
        preload = b.preload;
        gameUserId = b.gameUserId;
        gameAppId = b.gameAppId;
        userID = b.userID;
        oaId = b.oaId;
        spotId = b.spotId;
        orientation = b.orientation;
        imgAcceptedWidth = b.imgAcceptedWidth;
        imgAcceptedHeight = b.imgAcceptedHeight;
        expressViewWidth = b.expressViewWidth;
        expressViewHeight = b.expressViewHeight;
        showTick = b.showTick;
        supportDeepLink = b.supportDeepLink;
        adCount = b.adCount;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
        mediaExtra = b.mediaExtra;
    }

    /**
     * A new builder holding every value of this slot, so a waterfall can change the source ids
     * and keep the rest.
     */
    public Builder getBuilder() {
        Builder b = new Builder();
        b.appId = appId;
        b.appKey = appKey;
        b.appName = appName;
        b.codeId = codeId;
        b.thirdAppKey = thirdAppKey;
        b.mId = mId;
        b.sid = sid;
        b.timeout = timeout;
        b.preloadVideoTimeout = preloadVideoTimeout;
        b.videoWaitTime = videoWaitTime;
        b.onlineVideo = onlineVideo;
        b.preload = preload;
        b.gameUserId = gameUserId;
        b.gameAppId = gameAppId;
        b.userID = userID;
        b.oaId = oaId;
        b.spotId = spotId;
        b.orientation = orientation;
        b.imgAcceptedWidth = imgAcceptedWidth;
        b.imgAcceptedHeight = imgAcceptedHeight;
        b.expressViewWidth = expressViewWidth;
        b.expressViewHeight = expressViewHeight;
        b.showTick = showTick;
        b.supportDeepLink = supportDeepLink;
        b.adCount = adCount;
        b.rewardName = rewardName;
        b.rewardAmount = rewardAmount;
        b.mediaExtra = mediaExtra;
        return b;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getThirdAppKey() {
        return thirdAppKey;
    }

    public String getmId() {
        return mId;
    }

    public int getSid() {
        return sid;
    }

    /**
     * The source's request timeout in milliseconds.
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * How long a video or feed source may take, download included, in milliseconds.
     */
    public long getPreloadVideoTimeout() {
        return preloadVideoTimeout;
    }

    public int getVideoWaitTime() {
        return videoWaitTime;
    }

    public boolean isOnlineVideo() {
        return onlineVideo;
    }

    public boolean isPreload() {
        return preload;
    }

    /**
     * An interstitial of a preload slot is cached under its mid instead of shown.
     */
    public boolean isInterstitialPreload() {
        return preload;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public String getUserID() {
        return userID;
    }

    public String getOaId() {
        return oaId;
    }

    public int getSpotId() {
        return spotId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public static class Builder {
        private String appId = "";
        private String appKey = "";
        private String appName = "";
        private String codeId = "";
        private String thirdAppKey = "";
        private String mId = "";
        private int sid;
        // The defaults are CloudController's: 3 s per request, 10 s per video preload, wait 3.
        private long timeout = 3000L;
        private long preloadVideoTimeout = 10000L;
        private int videoWaitTime = 3;
        private boolean onlineVideo;
        private boolean preload;
        private String gameUserId = "";
        private String gameAppId = "";
        private String userID = "";
        private String oaId = "";
        private int spotId;
        private int orientation;
        private int imgAcceptedWidth;
        private int imgAcceptedHeight;
        private float expressViewWidth;
        private float expressViewHeight;
        private boolean showTick;
        private boolean supportDeepLink;
        private int adCount = 1;
        private String rewardName = "";
        private int rewardAmount;
        private String mediaExtra = "";

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setThirdAppKey(String thirdAppKey) {
            this.thirdAppKey = thirdAppKey;
            return this;
        }

        public Builder setMid(String mId) {
            this.mId = mId;
            return this;
        }

        public Builder setSid(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setPreloadVideoTimeout(long preloadVideoTimeout) {
            this.preloadVideoTimeout = preloadVideoTimeout;
            return this;
        }

        public Builder setVideoWaitTime(int videoWaitTime) {
            this.videoWaitTime = videoWaitTime;
            return this;
        }

        public Builder setOnlineVideo(boolean onlineVideo) {
            this.onlineVideo = onlineVideo;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder setGameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public Builder setGameAppId(String gameAppId) {
            this.gameAppId = gameAppId;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setOaId(String oaId) {
            this.oaId = oaId;
            return this;
        }

        public Builder setSpotId(int spotId) {
            this.spotId = spotId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imgAcceptedWidth = width;
            this.imgAcceptedHeight = height;
            return this;
        }

        public Builder setExpressSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        public Builder setShowTick(boolean showTick) {
            this.showTick = showTick;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public ADSlot build() {
            return new ADSlot(this);
        }
    }
}

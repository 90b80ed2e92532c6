/*
 * Holds advertisement settings grouped by channel. The outer object carries a list of
 * ChannelMsgBean entries. Each entry pairs two channel ID strings with a set of string values,
 * most of them followed by a matching Desc string. Nothing here reads, validates or picks an
 * entry, so code that uses it must walk the list and compare firstChannelID and sencondChannelID
 * itself. Every field starts as null and changes only through its setter, and the accessors pass
 * references straight through without copying.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class AdvertisementBean {

    /**
     * Null until setChannelMsg runs, and a null list is a different state from an empty one, so
     * loops over it need a null check first. Nothing stops two entries from having the same
     * channel ID pair; which one is used depends on how the reader searches the list.
     */
    private List<ChannelMsgBean> channelMsg;

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean.
     */
    public List<ChannelMsgBean> getChannelMsg() {
        return channelMsg;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list show up here; passing null clears the setting.
     */
    public void setChannelMsg(List<ChannelMsgBean> channelMsg) {
        this.channelMsg = channelMsg;
    }

    /**
     * One channel's entry. Apart from the two channel IDs, every value field has a partner with
     * the same name plus Desc, eighteen pairs in all. Each of the thirty-eight fields has its own
     * getter and setter. All fields are plain strings, so any numbers or flags they carry stay as
     * text and are not checked here.
     */
    public static class ChannelMsgBean {

        /**
         * First of the two keys that tie this entry to a channel. Together with sencondChannelID
         * it is the only field without a Desc partner.
         */
        private String firstChannelID;
        /**
         * The accessors repeat the spelling sencond, so the JavaBeans property name is
         * sencondChannelID; renaming the field without the accessors, or the reverse, splits the
         * two apart.
         */
        private String sencondChannelID;
        /**
         * From here down, each value is followed by its Desc partner, except videoAdMidHall and
         * bannerAdHall, whose Desc fields sit at the end of the list.
         */
        private String splashADMid;
        private String splashADMidDesc;
        private String videoAdMidGame;
        private String videoAdMidGameDesc;
        private String videoAdMidHall;
        private String insertAdMidHall;
        private String insertAdMidHallDesc;
        private String bannerAdHall;
        private String tuiAdMidHall;
        private String tuiAdMidHallDesc;
        private String bannerAdMidGame;
        private String bannerAdMidGameDesc;
        private String insertGameAdMid;
        private String insertGameAdMidDesc;
        private String portraitVideoAdGameMid;
        private String portraitVideoAdGameMidDesc;
        private String landScapeVideoAdGameMid;
        private String landScapeVideoAdGameMidDesc;
        /**
         * The gameBanner series here has only Second and Third entries, each with its Desc
         * partner.
         */
        private String gameBannerSecondMid;
        private String gameBannerSecondMidDesc;
        private String gameBannerThirdMid;
        private String gameBannerThirdMidDesc;
        /**
         * The gameVideoMID series runs Fourth through Seventh and uses upper-case MID, unlike the
         * other Mid fields; the accessor names keep the same spelling.
         */
        private String gameVideoMIDFourth;
        private String gameVideoMIDFourthDesc;
        private String gameVideoMIDFifth;
        private String gameVideoMIDFifthDesc;
        private String gameVideoMIDSixth;
        private String gameVideoMIDSixthDesc;
        private String gameVideoMIDSeventh;
        private String gameVideoMIDSeventhDesc;
        /**
         * h5FeedAd and luaFeedAd, with their Desc partners, are the last pairs declared in order;
         * the two Desc fields after them belong to earlier values.
         */
        private String h5FeedAd;
        private String h5FeedAdDesc;
        private String luaFeedAd;
        private String luaFeedAdDesc;
        /**
         * Desc partner of videoAdMidHall, declared here rather than next to it; field order has no
         * effect on the accessors.
         */
        private String videoAdMidHallDesc;
        /**
         * Desc partner of bannerAdHall, likewise declared apart from its value.
         */
        private String bannerAdHallDesc;

        /**
         * Read together with getSencondChannelID when matching an entry to a channel; either may
         * be null if it was never set.
         */
        public String getFirstChannelID() {
            return firstChannelID;
        }

        /**
         * Stores the value as given; null and empty strings are accepted without checks.
         */
        public void setFirstChannelID(String firstChannelID) {
            this.firstChannelID = firstChannelID;
        }

        public String getSencondChannelID() {
            return sencondChannelID;
        }

        public void setSencondChannelID(String sencondChannelID) {
            this.sencondChannelID = sencondChannelID;
        }

        /**
         * The accessors are not in field order. The Desc accessors for the first thirteen pairs
         * come first, then the value accessors for those pairs, then the remaining pairs one at a
         * time.
         */
        public String getSplashADMidDesc() {
            return splashADMidDesc;
        }

        public void setSplashADMidDesc(String splashADMidDesc) {
            this.splashADMidDesc = splashADMidDesc;
        }

        public String getVideoAdMidGameDesc() {
            return videoAdMidGameDesc;
        }

        public void setVideoAdMidGameDesc(String videoAdMidGameDesc) {
            this.videoAdMidGameDesc = videoAdMidGameDesc;
        }

        public String getVideoAdMidHallDesc() {
            return videoAdMidHallDesc;
        }

        public void setVideoAdMidHallDesc(String videoAdMidHallDesc) {
            this.videoAdMidHallDesc = videoAdMidHallDesc;
        }

        public String getInsertAdMidHallDesc() {
            return insertAdMidHallDesc;
        }

        public void setInsertAdMidHallDesc(String insertAdMidHallDesc) {
            this.insertAdMidHallDesc = insertAdMidHallDesc;
        }

        public String getInsertGameAdMidDesc() {
            return insertGameAdMidDesc;
        }

        public void setInsertGameAdMidDesc(String insertGameAdMidDesc) {
            this.insertGameAdMidDesc = insertGameAdMidDesc;
        }

        public String getBannerAdMidGameDesc() {
            return bannerAdMidGameDesc;
        }

        public void setBannerAdMidGameDesc(String bannerAdMidGameDesc) {
            this.bannerAdMidGameDesc = bannerAdMidGameDesc;
        }

        public String getTuiAdMidHallDesc() {
            return tuiAdMidHallDesc;
        }

        public void setTuiAdMidHallDesc(String tuiAdMidHallDesc) {
            this.tuiAdMidHallDesc = tuiAdMidHallDesc;
        }

        public String getBannerAdHallDesc() {
            return bannerAdHallDesc;
        }

        public void setBannerAdHallDesc(String bannerAdHallDesc) {
            this.bannerAdHallDesc = bannerAdHallDesc;
        }

        public String getPortraitVideoAdGameMidDesc() {
            return portraitVideoAdGameMidDesc;
        }

        public void setPortraitVideoAdGameMidDesc(String portraitVideoAdGameMidDesc) {
            this.portraitVideoAdGameMidDesc = portraitVideoAdGameMidDesc;
        }

        public String getLandScapeVideoAdGameMidDesc() {
            return landScapeVideoAdGameMidDesc;
        }

        public void setLandScapeVideoAdGameMidDesc(String landScapeVideoAdGameMidDesc) {
            this.landScapeVideoAdGameMidDesc = landScapeVideoAdGameMidDesc;
        }

        public String getGameBannerSecondMidDesc() {
            return gameBannerSecondMidDesc;
        }

        public void setGameBannerSecondMidDesc(String gameBannerSecondMidDesc) {
            this.gameBannerSecondMidDesc = gameBannerSecondMidDesc;
        }

        public String getGameBannerThirdMidDesc() {
            return gameBannerThirdMidDesc;
        }

        public void setGameBannerThirdMidDesc(String gameBannerThirdMidDesc) {
            this.gameBannerThirdMidDesc = gameBannerThirdMidDesc;
        }

        public String getGameVideoMIDFourthDesc() {
            return gameVideoMIDFourthDesc;
        }

        public void setGameVideoMIDFourthDesc(String gameVideoMIDFourthDesc) {
            this.gameVideoMIDFourthDesc = gameVideoMIDFourthDesc;
        }

        /**
         * Value accessors for the same thirteen pairs whose Desc accessors appear above start
         * here, from splashADMid through gameVideoMIDFourth.
         */
        public String getSplashADMid() {
            return splashADMid;
        }

        public void setSplashADMid(String splashADMid) {
            this.splashADMid = splashADMid;
        }

        public String getVideoAdMidGame() {
            return videoAdMidGame;
        }

        public void setVideoAdMidGame(String videoAdMidGame) {
            this.videoAdMidGame = videoAdMidGame;
        }

        public String getVideoAdMidHall() {
            return videoAdMidHall;
        }

        public void setVideoAdMidHall(String videoAdMidHall) {
            this.videoAdMidHall = videoAdMidHall;
        }

        public String getInsertAdMidHall() {
            return insertAdMidHall;
        }

        public void setInsertAdMidHall(String insertAdMidHall) {
            this.insertAdMidHall = insertAdMidHall;
        }

        public String getInsertGameAdMid() {
            return insertGameAdMid;
        }

        public void setInsertGameAdMid(String insertGameAdMid) {
            this.insertGameAdMid = insertGameAdMid;
        }

        public String getBannerAdMidGame() {
            return bannerAdMidGame;
        }

        public void setBannerAdMidGame(String bannerAdMidGame) {
            this.bannerAdMidGame = bannerAdMidGame;
        }

        public String getTuiAdMidHall() {
            return tuiAdMidHall;
        }

        public void setTuiAdMidHall(String tuiAdMidHall) {
            this.tuiAdMidHall = tuiAdMidHall;
        }

        public String getBannerAdHall() {
            return bannerAdHall;
        }

        public void setBannerAdHall(String bannerAdHall) {
            this.bannerAdHall = bannerAdHall;
        }

        public String getPortraitVideoAdGameMid() {
            return portraitVideoAdGameMid;
        }

        public void setPortraitVideoAdGameMid(String portraitVideoAdGameMid) {
            this.portraitVideoAdGameMid = portraitVideoAdGameMid;
        }

        public String getLandScapeVideoAdGameMid() {
            return landScapeVideoAdGameMid;
        }

        public void setLandScapeVideoAdGameMid(String landScapeVideoAdGameMid) {
            this.landScapeVideoAdGameMid = landScapeVideoAdGameMid;
        }

        public String getGameBannerSecondMid() {
            return gameBannerSecondMid;
        }

        public void setGameBannerSecondMid(String gameBannerSecondMid) {
            this.gameBannerSecondMid = gameBannerSecondMid;
        }

        public String getGameBannerThirdMid() {
            return gameBannerThirdMid;
        }

        public void setGameBannerThirdMid(String gameBannerThirdMid) {
            this.gameBannerThirdMid = gameBannerThirdMid;
        }

        public String getGameVideoMIDFourth() {
            return gameVideoMIDFourth;
        }

        public void setGameVideoMIDFourth(String gameVideoMIDFourth) {
            this.gameVideoMIDFourth = gameVideoMIDFourth;
        }

        /**
         * From the Fifth gameVideoMID field on, each pair's accessors sit next to each other.
         */
        public String getGameVideoMIDFifthDesc() {
            return gameVideoMIDFifthDesc;
        }

        public void setGameVideoMIDFifthDesc(String gameVideoMIDFifthDesc) {
            this.gameVideoMIDFifthDesc = gameVideoMIDFifthDesc;
        }

        public String getGameVideoMIDFifth() {
            return gameVideoMIDFifth;
        }

        public void setGameVideoMIDFifth(String gameVideoMIDFifth) {
            this.gameVideoMIDFifth = gameVideoMIDFifth;
        }

        public String getGameVideoMIDSixthDesc() {
            return gameVideoMIDSixthDesc;
        }

        public void setGameVideoMIDSixthDesc(String gameVideoMIDSixthDesc) {
            this.gameVideoMIDSixthDesc = gameVideoMIDSixthDesc;
        }

        public String getGameVideoMIDSixth() {
            return gameVideoMIDSixth;
        }

        public void setGameVideoMIDSixth(String gameVideoMIDSixth) {
            this.gameVideoMIDSixth = gameVideoMIDSixth;
        }

        public String getGameVideoMIDSeventhDesc() {
            return gameVideoMIDSeventhDesc;
        }

        public void setGameVideoMIDSeventhDesc(String gameVideoMIDSeventhDesc) {
            this.gameVideoMIDSeventhDesc = gameVideoMIDSeventhDesc;
        }

        public String getGameVideoMIDSeventh() {
            return gameVideoMIDSeventh;
        }

        public void setGameVideoMIDSeventh(String gameVideoMIDSeventh) {
            this.gameVideoMIDSeventh = gameVideoMIDSeventh;
        }

        /**
         * For h5FeedAd the value accessors come before the Desc accessors; for luaFeedAd below,
         * the Desc ones come first.
         */
        public String getH5FeedAd() {
            return h5FeedAd;
        }

        public void setH5FeedAd(String h5FeedAd) {
            this.h5FeedAd = h5FeedAd;
        }

        public String getH5FeedAdDesc() {
            return h5FeedAdDesc;
        }

        public void setH5FeedAdDesc(String h5FeedAdDesc) {
            this.h5FeedAdDesc = h5FeedAdDesc;
        }

        public String getLuaFeedAdDesc() {
            return luaFeedAdDesc;
        }

        public void setLuaFeedAdDesc(String luaFeedAdDesc) {
            this.luaFeedAdDesc = luaFeedAdDesc;
        }

        public String getLuaFeedAd() {
            return luaFeedAd;
        }

        public void setLuaFeedAd(String luaFeedAd) {
            this.luaFeedAd = luaFeedAd;
        }
    }
}

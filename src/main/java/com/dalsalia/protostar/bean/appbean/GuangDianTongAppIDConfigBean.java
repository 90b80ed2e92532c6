/*
 * Holds per-channel settings as a list of entries. Each entry is keyed by firstChannelID and
 * sencondChannelID and carries a guangDianTongAppID and a guangDianTongAppKey string. Choosing the
 * entry for a given channel happens outside this class. Here every field starts null, and the
 * setters store what they are given.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class GuangDianTongAppIDConfigBean {

    private List<ChannelMsgBean> channelMsg;

    public List<ChannelMsgBean> getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(List<ChannelMsgBean> channelMsg) {
        this.channelMsg = channelMsg;
    }

    public static class ChannelMsgBean {

        private String firstChannelID;
        private String sencondChannelID;
        /**
         * Stored as text with no format or emptiness check; the getter returns null if it was
         * never set.
         */
        private String guangDianTongAppID;
        private String guangDianTongAppKey;

        public String getFirstChannelID() {
            return firstChannelID;
        }

        public void setFirstChannelID(String firstChannelID) {
            this.firstChannelID = firstChannelID;
        }

        public String getSencondChannelID() {
            return sencondChannelID;
        }

        public void setSencondChannelID(String sencondChannelID) {
            this.sencondChannelID = sencondChannelID;
        }

        public String getGuangDianTongAppID() {
            return guangDianTongAppID;
        }

        public void setGuangDianTongAppID(String guangDianTongAppID) {
            this.guangDianTongAppID = guangDianTongAppID;
        }

        public String getGuangDianTongAppKey() {
            return guangDianTongAppKey;
        }

        public void setGuangDianTongAppKey(String guangDianTongAppKey) {
            this.guangDianTongAppKey = guangDianTongAppKey;
        }
    }
}

/*
 * Holds visitor and guider mode flags in two places: a public default config with one pair of
 * flags, and a list of channel entries. Each channel entry pairs a first and a second channel id
 * with its own pair of flags. Nothing in this class chooses between the defaults and a channel
 * entry.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class VisitorAndGuiderModeBean {


    /**
     * visitorNewMode : false
     * guiderNewMode : true
     */

    public AndroidDefaultConfig androidDefaultConfig;
    private List<ChannelMsgBean> channelMsg;


    public List<ChannelMsgBean> getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(List<ChannelMsgBean> channelMsg) {
        this.channelMsg = channelMsg;
    }

    /**
     * Both flags stay false until they are set.
     */
    public static class AndroidDefaultConfig {
        public boolean visitorNewMode;
        public boolean guiderNewMode;
    }

    /**
     * Per-channel entry; the sample shows visitor mode off and guider mode on for first and second
     * channel ids of 1.
     */
    public static class ChannelMsgBean {
        /**
         * firstChannelID : 1
         * sencondChannelID : 1
         * visitorNewMode : false
         * guiderNewMode : true
         */

        private String firstChannelID;
        private String sencondChannelID;
        private boolean visitorNewMode;
        private boolean guiderNewMode;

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

        public boolean isVisitorNewMode() {
            return visitorNewMode;
        }

        public void setVisitorNewMode(boolean visitorNewMode) {
            this.visitorNewMode = visitorNewMode;
        }

        public boolean isGuiderNewMode() {
            return guiderNewMode;
        }

        public void setGuiderNewMode(boolean guiderNewMode) {
            this.guiderNewMode = guiderNewMode;
        }
    }
}

/*
 * Holds a list of channel entries, each pairing a first and a second channel id kept as strings,
 * read and written only through getters and setters.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class TuiAConfigBean {
    /**
     * Null until it is set; the getter hands back the stored list itself, not a copy.
     */
    private List<ChannelMsgBean> channelMsg;

    public List<ChannelMsgBean> getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(List<ChannelMsgBean> channelMsg) {
        this.channelMsg = channelMsg;
    }

    /**
     * Static nested, so entries can be created without an outer TuiAConfigBean instance.
     */
    public static class ChannelMsgBean {
        /**
         * firstChannelID : 1
         * sencondChannelID : 1
         */

        private String firstChannelID;
        private String sencondChannelID;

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
    }
}

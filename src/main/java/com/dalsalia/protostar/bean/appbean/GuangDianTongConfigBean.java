/*
 * Holds a list of channel entries that carry only firstChannelID and sencondChannelID, with no
 * other per-entry settings. The list and both IDs are null until set, and the setter keeps the
 * caller's list instead of a copy.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class GuangDianTongConfigBean{

        private List<ChannelMsgBean> channelMsg;

        public List<ChannelMsgBean> getChannelMsg() {
            return channelMsg;
        }

        public void setChannelMsg(List<ChannelMsgBean> channelMsg) {
            this.channelMsg = channelMsg;
        }

        /**
         * Its accessors are declared above the fields they read.
         */
        public static class ChannelMsgBean {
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

            private String firstChannelID;
            private String sencondChannelID;
        }
}

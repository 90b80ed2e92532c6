/*
 * Groups two channel lists, cashCat and douMeng, whose entries hold only firstChannelID and
 * sencondChannelID. The two nested entry classes, ChannelMsgBean and ChannelMsgBeanX, have
 * identical fields but are separate types. An entry from one list therefore cannot be put in the
 * other without copying its fields. Nothing here searches the lists; all fields stay null until
 * their setters run, and setters keep the references they are given.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

public class CashCatAndDouMengConfigBean {

    /**
     * Null until setCashCat runs and independent of douMeng, so one may be set while the other
     * stays null.
     */
    private CashCatBean cashCat;
    private DouMengBean douMeng;

    public CashCatBean getCashCat() {
        return cashCat;
    }

    public void setCashCat(CashCatBean cashCat) {
        this.cashCat = cashCat;
    }

    public DouMengBean getDouMeng() {
        return douMeng;
    }

    public void setDouMeng(DouMengBean douMeng) {
        this.douMeng = douMeng;
    }

    public static class CashCatBean {
        private List<ChannelMsgBean> channelMsg;

        public List<ChannelMsgBean> getChannelMsg() {
            return channelMsg;
        }

        public void setChannelMsg(List<ChannelMsgBean> channelMsg) {
            this.channelMsg = channelMsg;
        }

        /**
         * Declares its accessors before its fields, which does not change behavior.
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

    public static class DouMengBean {
        private List<ChannelMsgBeanX> channelMsg;

        public List<ChannelMsgBeanX> getChannelMsg() {
            return channelMsg;
        }

        public void setChannelMsg(List<ChannelMsgBeanX> channelMsg) {
            this.channelMsg = channelMsg;
        }

        /**
         * Same shape as CashCatBean.ChannelMsgBean, but a different type.
         */
        public static class ChannelMsgBeanX {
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
}

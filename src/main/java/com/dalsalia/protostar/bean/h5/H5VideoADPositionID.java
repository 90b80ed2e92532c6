/*
 * Wraps a list of entries, each pairing a posID string with a showPosID string. The list stays
 * null until the setter assigns one, so readers must handle null.
 */
package com.dalsalia.protostar.bean.h5;

import java.util.List;

public class H5VideoADPositionID {

    private List<H5PosIDMessageBean> h5PosIDMessage;

    public List<H5PosIDMessageBean> getH5PosIDMessage() {
        return h5PosIDMessage;
    }

    public void setH5PosIDMessage(List<H5PosIDMessageBean> h5PosIDMessage) {
        this.h5PosIDMessage = h5PosIDMessage;
    }

    /**
     * Static nested class, so entries can be created without an outer instance.
     */
    public static class H5PosIDMessageBean {
        private String posID;
        private String showPosID;

        public String getPosID() {
            return posID;
        }

        public void setPosID(String posID) {
            this.posID = posID;
        }

        public String getShowPosID() {
            return showPosID;
        }

        public void setShowPosID(String showPosID) {
            this.showPosID = showPosID;
        }
    }
}

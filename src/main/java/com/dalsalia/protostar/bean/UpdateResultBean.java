package com.dalsalia.protostar.bean;

/**
 * Version check reply; its data is a list of DataBean, one per updatable part.
 */
public class UpdateResultBean {

    /**
     * key names the part: "android" for the apk, "H5" for the web resources. updateVer is the new
     * version, updateUrl where to get it, notice the HTML text shown, and isForce makes the update
     * mandatory.
     */
    public static class DataBean {
        private String key;
        private String updateVer;
        private String updateUrl;
        private String notice;
        private boolean isForce;

        public String getKey() {
            return key;
        }

        public String getUpdateVer() {
            return updateVer;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getNotice() {
            return notice;
        }

        public boolean isIsForce() {
            return isForce;
        }
    }
}

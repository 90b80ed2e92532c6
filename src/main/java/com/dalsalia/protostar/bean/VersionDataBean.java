/*
 * Holds an update check's version string, notice text, download link and force flag, all private
 * and reached only through accessors; the strings start null and the flag starts false.
 */
package com.dalsalia.protostar.bean;

public class VersionDataBean {

    private String updateVer;
    private String notice;
    private String updateUrl;
    private boolean isForce;

    public String getUpdateVer() {
        return updateVer;
    }

    public void setUpdateVer(String updateVer) {
        this.updateVer = updateVer;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Boolean naming gives property "force" over field isForce.
     */
    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }
}

/*
 * Launch data for a third-party game: a lanscape string, an app key, an app address and an
 * additional string, each public with accessors.
 */
package com.dalsalia.protostar.bean;

public class ThirdGameDataBean {

    /**
     * additional : {"useraccount":"5089","cost":true}
     */

    public String lanscape;
    public String appKey;
    public String appAddress;
    /**
     * A raw string; the sample shows a JSON object inside it, which must be parsed separately.
     */
    public String additional;

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getAppAddress() {
        return appAddress;
    }

    public void setAppAddress(String appAddress) {
        this.appAddress = appAddress;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLanscape() {
        return lanscape;
    }

    public void setLanscape(String lanscape) {
        this.lanscape = lanscape;
    }
}

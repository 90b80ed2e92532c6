/*
 * Customer-service settings: feedback and service switches, a robot version flag and two service
 * URLs.
 */
package com.dalsalia.protostar.bean;

public class CustomerServiceConfig {

    public boolean feedback;
    /**
     * 1新版0旧版
     */
    public int robotFlag;
    public String signCSUrl;
    public String mineCSUrl;
    public boolean sobotSwitch;
}

/*
 * Holds one boolean, showIdentityAuth, which defaults to false.
 */
package com.dalsalia.protostar.bean;

public class SettingConfigBean {
    public boolean showIdentityAuth;
}

package com.dalsalia.huyusdk.bean;

/**
 * One source of a slot's waterfall.
 */
public class SdkSource {
    /**
     * Which network and ad form; ThirdADSdk maps it to a loader class.
     */
    public int sid;
    /**
     * "appId|||codeId|||thirdAppKey"; the third part is optional.
     */
    public String key;
    /**
     * "api" sends the source to the company's own ad API instead of a network SDK.
     */
    public String sc_type;
    /**
     * Video orientation; 2 also routes playback through RewardTransparentActivity.
     */
    public int screen;
}

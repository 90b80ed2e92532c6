package com.dalsalia.protostar.bean;

public class IadIconChangeBean {

    /**
     * gid : 91564469
     * gameId : 91564469
     * os : android
     * deviceId : xxxx
     */

    public int gid;
    public int gameId;
    /**
     * Preset to android, so callers need not set os.
     */
    public String os = "android";
    public String deviceId;
}

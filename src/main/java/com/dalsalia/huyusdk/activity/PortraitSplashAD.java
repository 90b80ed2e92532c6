package com.dalsalia.huyusdk.activity;

import com.dalsalia.huyusdk.base.IAD;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One candidate of a splash waterfall, handed to PortraitSplashActivity as an intent extra. Its
 * extra holds the stat fields of the source with "sk" (the sid) and "sc_type" as Strings.
 */
public class PortraitSplashAD implements IAD, Serializable {

    private static final long serialVersionUID = 1L;

    private final String appId;
    private final String codeId;
    private final String thirdAppKey;
    private final int sid;
    private HashMap<String, Object> extra;
    private long fetchTime;
    private long expireTime = Long.MAX_VALUE;

    public PortraitSplashAD(String appId, String codeId, String thirdAppKey, int sid, Map<String, Object> extra) {
        this.appId = appId;
        this.codeId = codeId;
        this.thirdAppKey = thirdAppKey;
        this.sid = sid;
        this.extra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
    }

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getThirdAppKey() {
        return thirdAppKey;
    }

    public int getSid() {
        return sid;
    }

    @Override
    public Map<String, Object> getExtra() {
        return extra;
    }

    @Override
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
    }

    @Override
    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public boolean isExpired() {
        if (fetchTime <= 0 || expireTime == Long.MAX_VALUE) {
            return false;
        }
        return System.currentTimeMillis() - fetchTime > expireTime;
    }
}

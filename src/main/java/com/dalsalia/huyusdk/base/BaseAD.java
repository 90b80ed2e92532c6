package com.dalsalia.huyusdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Common part of every loaded ad: its stat extras and its fetch and expiry times.
 */
public class BaseAD implements IAD {

    private Map<String, Object> mExtra = new HashMap<>();
    private long mFetchTime;
    /**
     * Long.MAX_VALUE means the ad never expires, which is CloudController's default.
     */
    private long mExpireTime = Long.MAX_VALUE;

    @Override
    public Map<String, Object> getExtra() {
        return mExtra;
    }

    /**
     * Keeps a copy, because the loaders pass one map that they overwrite for every source they
     * try. A null map leaves an empty one.
     */
    @Override
    public void setExtra(Map<String, Object> extra) {
        mExtra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
    }

    @Override
    public void setFetchTime(long fetchTime) {
        mFetchTime = fetchTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    /**
     * True once more than the expire time has passed since the fetch time. An ad whose fetch time
     * was never set, or whose expire time is Long.MAX_VALUE, never expires.
     */
    @Override
    public boolean isExpired() {
        if (mFetchTime <= 0 || mExpireTime == Long.MAX_VALUE) {
            return false;
        }
        return System.currentTimeMillis() - mFetchTime > mExpireTime;
    }
}

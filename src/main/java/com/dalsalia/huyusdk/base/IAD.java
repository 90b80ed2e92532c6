package com.dalsalia.huyusdk.base;

import java.util.Map;

/**
 * One loaded ad. The extra map carries the stat fields of the source it came from ("mk" mid, "sk"
 * sid, "sck" source key, "p1", "p2", "pid", "group_id", "flow_id", ...).
 */
public interface IAD {

    Map<String, Object> getExtra();

    void setExtra(Map<String, Object> extra);

    /**
     * When the ad was fetched, in milliseconds since the epoch.
     */
    void setFetchTime(long fetchTime);

    /**
     * How long after the fetch time the ad stays usable, in milliseconds.
     */
    void setExpireTime(long expireTime);

    boolean isExpired();
}

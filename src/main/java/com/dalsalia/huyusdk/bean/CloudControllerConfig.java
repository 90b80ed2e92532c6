package com.dalsalia.huyusdk.bean;

import java.util.List;

/**
 * The cloud settings as the cloud config URL gives them; CloudController turns them into maps.
 * Times are in seconds.
 */
public class CloudControllerConfig {
    public List<PV> mid_onoff;
    public List<PV> wait_time;
    public List<PV> video_wait_time;
    public List<PV> preload_video_expire;
    public List<PV> gps;
    public List<PV> expire_time;
    public List<PV> sdk_timeout;
    public List<PV> sid_interval;
    public List<PV2> interval;
    public List<PV3> limit;
    public List<PV> reload;
}

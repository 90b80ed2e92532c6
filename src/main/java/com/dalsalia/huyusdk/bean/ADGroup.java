package com.dalsalia.huyusdk.bean;

import java.util.List;

/**
 * One group of a slot's stored config: its stat fields and its waterfall of sources, tried in
 * order.
 */
public class ADGroup {
    public String p1;
    public String p2;
    public int pid;
    public int group_id;
    public String flow_id;
    public List<SdkSource> sdkSourceList;
}

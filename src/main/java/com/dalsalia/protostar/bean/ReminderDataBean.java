package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * Red-dot reminders. version changes whenever any badge changes, so an unchanged version means
 * there is nothing new to dispatch.
 */
public class ReminderDataBean {
    public int version;
    public List<ReminderDataItemBean> redbadges;
}
